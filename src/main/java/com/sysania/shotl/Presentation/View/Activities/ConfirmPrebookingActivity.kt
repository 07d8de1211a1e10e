/*
 * Lists the new prebookings held in the shopping cart and lets the user confirm or cancel them.
 * The list is taken once from the presenter in onCreate and handed to a PrebookingAdapter in a
 * vertical RecyclerView. The finish button calls confirmPrebookings, the menu's cancel item opens
 * a yes/no dialog that calls cancelPrebookings, and cancelBooking forwards a single prebooking.
 * The presenter is attached in onCreate before any of this and detached in onDestroy, and it
 * reports back through showProgressBar and hideProgressBar.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sysania.shotl.Domain.Model.Entities.NewPrebooking
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IConfirmPrebooking
import com.sysania.shotl.Presentation.Presenter.ConfirmPrebookingPresenter
import com.sysania.shotl.Presentation.View.Adapters.PrebookingAdapter
import com.sysania.shotl.R
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility

import kotterknife.bindView

class ConfirmPrebookingActivity : BaseActivity(), IConfirmPrebooking.View {

    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ConfirmPrebookingActivity::class.java)
        }
    }

    private val TAG = ConfirmPrebookingActivity::class.java.simpleName

    override fun getActivityView(): View {
        return  activityView
    }

    //region - Views
    private val activityView: RelativeLayout by bindView(R.id.activity_confirm_prebooking)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val rvPrebookings: RecyclerView by bindView(R.id.rv_news_prebookings)
    private val finish: Button by bindView(R.id.btnFinish)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)
    //endregion

    //region - Vars
    private val adapter: PrebookingAdapter = PrebookingAdapter(this)
    private val presenter: ConfirmPrebookingPresenter = DependencyProvider.provideConfirmPrebookingPresenter()
    private var menu: Menu? = null
    //endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters here: the adapter is set on the RecyclerView before setPrebookings fills
        // it, and the presenter is attached before its list is read.
        super.onCreate(savedInstanceState)
        presenter.attachView(this, this)
        setToolbar()
        setAdapter()
        setListeners()
        setPrebookings()
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // An empty title leaves the toolbar showing only the up arrow and the menu.
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The item ids handled in onOptionsItemSelected come from this menu resource, which is the
        // one named for the booked-ride screen.
        menuInflater.inflate(R.menu.activity_booked_ride, menu)
        this.menu = menu
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled item returns true to mark the selection as consumed, and unknown ids fall
        // through to the superclass.
        when (item.itemId) {

            R.id.action_acknoledgments -> {
                goToAcknowledgments()
                return true
            }

            R.id.action_cancel -> {
                showCancelView()
                return true
            }

            R.id.action_imprint -> {
                goToImprint()
                return true
            }

            R.id.action_policy -> {
                goToPrivacyPolicy()
                return true
            }

            R.id.action_terms -> {
                goToTermsAndConditions()
                return true
            }

            else -> {
                return super.onOptionsItemSelected(item)
            }
        }
    }

    private fun showCancelView() {
        // This is a plain Dialog with a custom layout, and the casts throw if the layout lacks
        // TextViews with these ids.
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.popup_cancel_prebookings)
        val btnYes = dialog.findViewById(R.id.btnYes) as TextView
        val btnNo = dialog.findViewById(R.id.btnNo) as TextView

        btnYes.setOnClickListener {
            // Cancelling runs before dismiss. Tapping outside the dialog or pressing back just
            // closes it with no call.
            presenter.cancelPrebookings()
            dialog.dismiss()
        }

        btnNo.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }

    private fun setAdapter() {
        val manager = LinearLayoutManager(this)
        rvPrebookings.layoutManager = manager
        rvPrebookings.adapter = adapter
    }

    private fun setListeners() {
        // Unlike the plain finish used elsewhere, onBackPressed runs the activity's normal back
        // handling.
        toolbar.setNavigationOnClickListener { onBackPressed() }
        finish.setOnClickListener { presenter.confirmPrebookings() }
    }

    private fun setPrebookings() {
        // The cart is read only once, here, and this activity does not reload it on its own after
        // a cancel or confirm.
        adapter.setPrebookings(presenter.getPrebookingsInShoppingCart() as MutableList<NewPrebooking>)
    }

    override fun showProgressBar() {
        setVisibility(progressBar, UIVisibility.Show)
    }

    override fun hideProgressBar() {
        setVisibility(progressBar, UIVisibility.Hide)
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    fun cancelBooking(newPrebooking: NewPrebooking) {
        // This method is public so that code holding this activity can cancel one prebooking, and
        // the presenter does the work.
        presenter.cancelBooking(newPrebooking)
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_confirm_prebooking
    }

}
