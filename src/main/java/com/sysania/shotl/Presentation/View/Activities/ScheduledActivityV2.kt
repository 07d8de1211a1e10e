/*
 * Shows a list of the user's prebookings in a RecyclerView and loads them through a presenter as
 * soon as the screen is created. The presenter pushes results back through the IScheduledV2.View
 * methods: it sets the list, toggles the progress bar and empty message, and asks for a booking to
 * be removed from the UI. cancelBooking passes a cancel request from the view to the presenter.
 * removePrebookingUI deletes the row from the adapter once the presenter reports it gone. The
 * presenter has a view only between onCreate and onDestroy.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sysania.shotl.Domain.Model.Entities.NewPrebooking
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IScheduledV2
import com.sysania.shotl.Presentation.View.Adapters.ScheduledAdapterV2
import com.sysania.shotl.R
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility

import kotterknife.bindView

class ScheduledActivityV2 : BaseActivity(), IScheduledV2.View {

    //region Private Properties
    private val TAG = ScheduledActivityV2::class.java.simpleName

    // Views
    private val activityLayout by bindView<RelativeLayout>(R.id.activity_scheduled_v2)
    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val progressBar by bindView<ProgressBar>(R.id.progress_bar)
    private val rvPrebookings by bindView<RecyclerView>(R.id.rv_prebookings)
    private val emptyMsg by bindView<TextView>(R.id.empty)

    private val presenter: IScheduledV2.Presenter = DependencyProvider.provideScheduledPresenterV2()
    /**
     * Built with this activity as soon as the activity is constructed, so it exists before any
     * presenter callback can reach showPrebookings.
     */
    private var adapter: ScheduledAdapterV2 = ScheduledAdapterV2(this)

    override fun getActivityView(): View = this.activityLayout
    //endregion

    //region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated before the toolbar and list are bound, because the bindView
        // properties look up their views in it.
        this.setContentView(this.getLayoutID())
        this.presenter.attachView(this, this)
        this.setToolbar()
        this.setAdapter()
        this.setListeners()
        // Loading starts only after the presenter is attached and the RecyclerView has its
        // adapter, so a result can be shown right away.
        this.presenter.getMyBookings()
    }

    override fun onDestroy() {
        this.presenter.detachView()
        super.onDestroy()
    }

    override fun getLayoutID(): Int = R.layout.activity_scheduled_v2
    //endregion

    //region Private Methods
    private fun setToolbar() {
        this.setSupportActionBar(this.toolbar)
        title = ""
        if (supportActionBar != null) {
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }
        }
    }

    private fun setAdapter() {
        val manager = LinearLayoutManager(this)
        this.rvPrebookings.layoutManager = manager
        this.rvPrebookings.adapter = adapter
    }

    override fun showPrebookings(prebookings: List<NewPrebooking>) {
        // The cast passes the same list object, not a copy, to the adapter.
        this.adapter.setPrebookings(prebookings as MutableList<NewPrebooking>)
    }

    override fun cancelBooking(newPrebooking: NewPrebooking) {
        // Does no UI work itself; the presenter calls removePrebookingUI back if cancelling
        // succeeds.
        this.presenter.cancelBooking(newPrebooking)
    }

    override fun removePrebookingUI(prebooking: NewPrebooking) {
        this.adapter.removePrevookingHolder(prebooking)
        // The emptiness check runs after the row is removed, so cancelling the last booking shows
        // the empty message.
        this.adapter.checkEmptyMsgVisibility()
    }

    private fun setListeners() {
        // Up navigation acts the same as the system back button.
        this.toolbar.setNavigationOnClickListener { onBackPressed() }
    }
    //endregion

    //region IScheduledV2.View Methods
    override fun showProgressBar() {
        setVisibility(this.progressBar, UIVisibility.Show)
    }

    override fun hideProgressBar() {
        setVisibility(this.progressBar, UIVisibility.Hide)
    }

    override fun showMsgNoPrebookings() {
        setVisibility(this.emptyMsg, UIVisibility.Show)
    }

    override fun hideMsgNoPrebookings() {
        setVisibility(this.emptyMsg, UIVisibility.Hide)
    }
    //endregion

    //region Companion
    companion object {
        /**
         * This screen reads no extras, so the Intent only names the activity class.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ScheduledActivityV2::class.java)
        }
    }
    //endregion
}
