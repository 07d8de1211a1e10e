/*
 * Lets the user pick a reason for cancelling a service and passes it to a ReasonCancelPresenter.
 * The screen has two panels: a list of preset reasons, shown on start, and a free-text panel. The
 * free-text panel is swapped in when the other-reason code arrives through buildReasonFromAdapter.
 * Back and toolbar navigation first return from the free-text panel to the list, and only from the
 * list do they send NOT_NOW and close. The presenter is attached in onCreate, before the listeners
 * are set, and detached in onDestroy.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysania.shotl.Domain.Model.Entities.Reason
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IReasonCancel
import com.sysania.shotl.Presentation.Presenter.ReasonCancelPresenter
import com.sysania.shotl.Presentation.View.Adapters.ReasonsCancelServiceAdapter
import com.sysania.shotl.R
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility
import kotterknife.bindView

class ReasonCancelActivity : BaseActivity(), IReasonCancel.View{
    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ReasonCancelActivity::class.java)
        }
    }

    private val TAG = ReasonCancelActivity::class.java.simpleName

    private val activityLayout: RelativeLayout by bindView (R.id.activity_reason_cancel)
    private val toolbar: Toolbar by bindView (R.id.toolbar)
    private val rvReasons: RecyclerView by bindView(R.id.rv_reasons)
    private val btnSendResponse: Button by bindView(R.id.btnSendResponse)
    private val etOtherReason: EditText by bindView(R.id.et_other_reason)
    private val layoutReasonCancel: RelativeLayout by bindView (R.id.layout_reason_cancel_service)
    private val layoutOtherReasonCancel: RelativeLayout by bindView(R.id.layout_other_reason)

    /**
     * Created at construction, but used only between attachView in onCreate and detachView in
     * onDestroy.
     */
    private val presenter: ReasonCancelPresenter = DependencyProvider.provideReasonCancelPresenter()

    /**
     * Holds the last reason code received from the list; the free-text send does not read it.
     */
    private var reasonToSend = ""

    override fun getLayoutID(): Int {
        return R.layout.activity_reason_cancel
    }

    override fun getActivityView(): View {
        return activityLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this, this)

        setToolbar()
        setAdapter()
        setListeners()


    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setAdapter() {
        // Starts on the list panel; navigation treats the list being GONE as meaning the free-text
        // panel is open.
        setVisibility(layoutReasonCancel, UIVisibility.Show)
        setVisibility(layoutOtherReasonCancel, UIVisibility.Hide)
        rvReasons.layoutManager = LinearLayoutManager(this)
        val adapter = ReasonsCancelServiceAdapter(this)
        adapter.setReasons()
        rvReasons.adapter = adapter
    }

    private fun setListeners(){
        toolbar.setNavigationOnClickListener {
            // Pressing up from the free-text panel goes back to the list instead of leaving; from
            // the list, onBackPressed sends NOT_NOW and finishes.
            if(layoutReasonCancel.visibility == View.GONE) {
                setVisibility(layoutReasonCancel, UIVisibility.Show)
                setVisibility(layoutOtherReasonCancel, UIVisibility.Hide)
            }else {
                onBackPressed()
            }
        }

        btnSendResponse.setOnClickListener {
            val reason = etOtherReason.text.toString()
            // Text of up to 249 characters is sent, including an empty field; 250 or more shows
            // the snackbar and nothing is sent.
            if(reason.length < 250) {
                presenter.sendReason(true, Reason.TYPE.OTHER_REASON.value ,reason)
            }else{
                showSnackbar("INVALID_FIELD")
            }
        }
    }

    /**
     * OTHER_REASON opens the free-text panel without sending. The three preset codes are sent at
     * once with the two-argument sendReason. Any other code only updates reasonToSend.
     */
    override fun buildReasonFromAdapter(msg: String) {
        reasonToSend = msg
        if (msg == Reason.TYPE.OTHER_REASON.value) {
            setVisibility(layoutReasonCancel, UIVisibility.Hide)
            setVisibility(layoutOtherReasonCancel, UIVisibility.Show)
        } else if (msg == Reason.TYPE.REASON_WAITING_TIME_DELAY.value) {
            presenter.sendReason(true,reasonToSend)
        } else if (msg == Reason.TYPE.REASON_OTHER_ALTERNATIVE.value) {
            presenter.sendReason(true, reasonToSend)
        } else if (msg == Reason.TYPE.REASON_DONT_NEED_TO_TRAVEL.value) {
            presenter.sendReason(true, reasonToSend)
        }
    }

    override fun onBackPressed() {
        if (layoutReasonCancel.visibility == View.GONE) {
            setVisibility(layoutReasonCancel, UIVisibility.Show)
            setVisibility(layoutOtherReasonCancel, UIVisibility.Hide)
        } else {
            // Leaving from the list still reports NOT_NOW, with false as the first argument,
            // before the activity finishes.
            presenter.sendReason(false, Reason.TYPE.NOT_NOW.value)
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        // Ends the attachment made in onCreate.
        presenter.detachView()
        super.onDestroy()
    }

}
