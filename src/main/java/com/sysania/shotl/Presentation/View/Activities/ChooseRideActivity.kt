/*
 * Shows a summary of the pickup point, dropoff point and passenger count held in the shared
 * Singleton, and lets the user request an immediate ride or go on to schedule one. onCreate
 * attaches the presenter, fills the summary box and wires the click listeners. After that the
 * presenter drives the screen through the IChooseRide.View callbacks: the progress bar, the
 * wheelchair row, whether the buttons take clicks, and the error dialogs. Wheelchair choice lives
 * both in a local flag and in singleton.wheelchair, and the methods here keep the two in step.
 * Connectivity is checked on every resume, and a missing or weak signal shows a banner that fades
 * away.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.sysania.shotl.R
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IChooseRide
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.ConnectivityChecker
import com.sysania.shotl.Utils.DrawableManagement
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.SignalType
import com.sysania.shotl.Utils.Singleton
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility

import kotterknife.bindView

class ChooseRideActivity : BaseActivity(), IChooseRide.View, ConnectivityChecker.Consumer {
    private val TAG = ChooseRideActivity::class.java.simpleName
    private val activityLayout  : RelativeLayout by bindView(R.id.activity_choose_ride)
    private val toolbar          : Toolbar by bindView(R.id.toolbar)
    private val layoutMsgNoConnectivity : RelativeLayout by bindView(R.id.layout_alert_no_connectivity)
    private val msgNoConnectivity : TextView by bindView(R.id.txt_no_signal)
    private val pickup           : TextView by bindView(R.id.startPoint)
    private val dropoff          : TextView by bindView(R.id.endPoint)
    private val pinPickup        : ImageView by bindView(R.id.pin_pickup)
    private val pinDropoff       : ImageView by bindView(R.id.pin_dropoff)
    private val nPassengers      : TextView by bindView(R.id.nPassengers)
    private val msgInfo          : TextView by bindView(R.id.msg_info)
    private val btnShotl         : Button by bindView(R.id.btnShotl)
    private val btnScheduleRide        : Button by bindView(R.id.btnScheduleRide)
    private val linearLayoutScheduleRide : LinearLayout by bindView(R.id.linear_btnScheduleRide)
    private val progressBar      : ProgressBar by bindView(R.id.progress_bar)
    private val relativeWheelchair: RelativeLayout by bindView(R.id.relative_wheelchair)
    private val btnWheelchair: ImageView by bindView(R.id.btn_wheelchair)
    private val imgWheelchair: ImageView by bindView(R.id.img_wheelchair)
    /**
     * Mirrors singleton.wheelchair so the toggle button knows which state to flip to;
     * activateWheelchair and deactivateWheelchair also set it, so presenter calls keep the next
     * click correct.
     */
    private var wheelchairActivated = false

    /**
     * Created with the activity, attached in onCreate and detached in onDestroy.
     */
    private var presenter: IChooseRide.Presenter = DependencyProvider.provideChooseRidePresenter()
    /**
     * Shared state: route points and passenger count are read from it, and the wheelchair choice
     * and the back-press flag are written to it.
     */
    private var singleton: Singleton = Singleton.getInstance()

    override fun getActivityView(): View {
        return activityLayout
    }
    override fun getLayoutID(): Int {
        return R.layout.activity_choose_ride
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before setBox because setBox may call presenter.printWheelchairByArea.
        presenter.attachView(this, this)
        setToolbar()
        setBox()
        // Hides both the button and the layout wrapping it, so no empty space is left for the
        // scheduling option.
        if (!singleton.scheduleAvailable) {
            setVisibility(btnScheduleRide, UIVisibility.Hide)
            setVisibility(linearLayoutScheduleRide, UIVisibility.Hide)
        }
        // Exact string match; any other Config.APP value keeps the layout's default info text.
        if(Config.APP == "Move Shuttle"){
            msgInfo.text = getString(R.string.just_for_business)
        }
        setListeners()
    }
    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // Blank title so the toolbar shows only the up arrow.
        title = ""
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setDisplayShowHomeEnabled(true)
    }
    private fun setBox() {
        // Both points are required; otherwise the screen closes and the loading screen starts.
        // finish() does not stop execution, so goToLoading and the rest of onCreate still run.
        if (singleton.startPoint != null && singleton.endPoint != null) {
            pickup.text = singleton.startPoint!!.addr
            dropoff.text = singleton.endPoint!!.addr
            // Exactly 1 uses the singular string; any other count is prefixed, e.g. 3 gives "3 "
            // followed by the plural string, and 0 gives "0 " followed by the same plural string.
            if (singleton.passengers == 1) {
                nPassengers.text = getString(R.string.one_passenger)
            } else {
                nPassengers.text = singleton.passengers.toString() + " " + getString(R.string.passengers)
            }
            // When the feature is on, the presenter decides per area whether the wheelchair row
            // appears; otherwise the row is hidden, which also clears singleton.wheelchair.
            if (Config.WHEELCHAIR_ENABLED) {
                presenter.printWheelchairByArea()
            } else {
                hideWheelchair()
            }
            pinPickup.setImageResource(R.drawable.pin_pickup)
            pinDropoff.setImageResource(R.drawable.pin_dropoff)
        } else {
            this.finish()
            this.goToLoading()
        }
    }
    private fun setListeners() {
        toolbar.setNavigationOnClickListener({ onBackPressed() })
        btnWheelchair.setOnClickListener {
            // Flips the flag first, then applies it; activate and deactivate set the flag again to
            // the same value and also update the singleton.
            wheelchairActivated = !wheelchairActivated
            if (wheelchairActivated) {
                activateWheelchair()
            } else {
                deactivateWheelchair()
            }
        }

        btnShotl.setOnClickListener {
            // A ride is requested only when start, end and client points are all set; otherwise
            // the click does nothing.
            if (singleton.startPoint != null && singleton.endPoint != null && singleton.clientPoint != null) {
                presenter.doShotl()
            }
        }
        btnScheduleRide.setOnClickListener { goToNewPrebooking() }

    }

    override fun onResume() {
        super.onResume()
        // A new checker runs each time the screen comes to the foreground, reporting back to this
        // activity as its Consumer.
        ConnectivityChecker(this).execute()
    }
    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter drops the view before the activity is
        // torn down.
        presenter.detachView()
        super.onDestroy()
    }
    override fun showProgressBar() {
        setVisibility(progressBar, UIVisibility.Show)
    }
    override fun hideProgressBar() {
        setVisibility(progressBar, UIVisibility.Hide)
    }

    /**
     * Any exception while building or showing the dialog is logged instead of thrown. A null or
     * empty message falls back to the generic error text.
     */
    override fun showShotlNotPossible(message: String?) {
        try {
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.popup_shotl_not_possible)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val btnAccept: TextView = dialog.findViewById(R.id.btnAccept)
            val errorMsg: TextView = dialog.findViewById(R.id.error_msg)
            if (message == null || message == "") {
                errorMsg.text = getString(R.string.something_went_wrong)
            } else {
                errorMsg.text = message
            }
            btnAccept.setOnClickListener { dialog.dismiss() }
            dialog.show()
        } catch (e: Exception) {
            Log.e(TAG, "Can't start dialog Shotl Not Possible")
        }
    }
    /**
     * Same popup layout as showShotlNotPossible, with its title replaced by the out-of-schedule
     * wording.
     */
    override fun showShotlNotPossibleOutOfSchedule(message: String?) {
        try {
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.popup_shotl_not_possible)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val titleShotlNotPossible: TextView = dialog.findViewById(R.id.title_shotl_not_possible)
            val btnAccept: TextView = dialog.findViewById(R.id.btnAccept)
            val errorMsg: TextView = dialog.findViewById(R.id.error_msg)
            titleShotlNotPossible.text = getString(R.string.we_can_not_take_you_now)
            if (message == null || message == "") {
                errorMsg.text = getString(R.string.something_went_wrong)
            } else {
                errorMsg.text = message
            }
            btnAccept.setOnClickListener { dialog.dismiss() }
            dialog.show()
        } catch (e: Exception) {
            Log.e(TAG, "Can't start dialog Shotl Not Possible")
        }
    }
    /**
     * Same popup layout again, titled for a temporarily unavailable service; the null or empty
     * fallback applies as in the other variants.
     */
    override fun showShotlNotPossibleServiceUnavailable(message: String?) {
        try {
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.popup_shotl_not_possible)
            dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val titleShotlNotPossible: TextView = dialog.findViewById(R.id.title_shotl_not_possible)
            val btnAccept: TextView = dialog.findViewById(R.id.btnAccept)
            val errorMsg: TextView = dialog.findViewById(R.id.error_msg)
            titleShotlNotPossible.text = getString(R.string.temporarily_unavailable_yet)
            errorMsg.text = message
            if (message == null || message == "") {
                errorMsg.text = getString(R.string.something_went_wrong)
            } else {
                errorMsg.text = message
            }
            btnAccept.setOnClickListener { dialog.dismiss() }

            dialog.show()
        } catch (e: Exception) {
            Log.e(TAG, "Can't start dialog Shotl Not Possible")
        }
    }

    /**
     * Offers opening the ride already in progress or simply closing the popup; unlike the other
     * dialogs, it has no exception handling.
     */
    override fun showServiceAlreadyInProgress() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.popup_see_service)
        val btnShowService: Button = dialog.findViewById(R.id.btnShowService)
        val btnClosePopup: Button = dialog.findViewById(R.id.close_popup)
        btnShowService.setOnClickListener {
            goToConfirmedRide()
            dialog.dismiss()
        }
        btnClosePopup.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
    /**
     * Updates the local flag and the singleton together, so the ride request matches the toggle;
     * the icon is tinted with colorPrimary.
     */
    override fun activateWheelchair() {
        wheelchairActivated = true
        singleton.wheelchair = true
        DrawableManagement.setImageDrawable(this,imgWheelchair,R.drawable.mini_wheelchair_on,R.color.colorPrimary)
        btnWheelchair.setImageResource(R.drawable.button_round_on)
    }
    override fun deactivateWheelchair() {
        wheelchairActivated = false
        singleton.wheelchair = false
        imgWheelchair.setImageResource(R.drawable.mini_wheelchair_off)
        btnWheelchair.setImageResource(R.drawable.button_round_off)
    }
    override fun showWheelchair() {
        setVisibility(relativeWheelchair, UIVisibility.Show)
    }
    /**
     * Hiding also resets singleton.wheelchair, so an earlier true cannot reach the request while
     * the option is not shown.
     */
    override fun hideWheelchair() {
        singleton.wheelchair = false
        setVisibility(relativeWheelchair, UIVisibility.Hide)
    }
    override fun showPopupInfoNoWheelchair() {
        try {
            val dialog = Dialog(this)
            dialog.setContentView(R.layout.popup_alert_wheelchair_disabled)
            val btnAccept: TextView = dialog.findViewById(R.id.btnAccept)
            btnAccept.setOnClickListener { dialog.dismiss() }
            dialog.show()
        } catch (e: Exception) {
            Log.e(TAG, "Can't start dialog Shotl Not Possible")
        }
    }
    /**
     * setOnClickListener marks a view clickable, so these clickable toggles only hold if they are
     * called after setListeners has run. They change whether clicks are handled, not how the
     * button looks.
     */
    override fun activateButtonShotl() {
        btnShotl.isClickable = true
    }
    override fun deactivateButtonShotl() {
        btnShotl.isClickable = false
    }
    override fun activateButtonScheduleRide() {
        btnScheduleRide.isClickable = true
    }
    override fun deactivateButtonScheduleRide() {
        btnScheduleRide.isClickable = false
    }
    /**
     * Records in the singleton that this screen was left by going back; the toolbar up arrow
     * routes here too.
     */
    override fun onBackPressed() {
        singleton.backBtnChooseRideActivityIsClicked = true
        this.finish()
    }
    /**
     * Resets opacity to 1 so repeated calls restart the effect. The banner then waits 2000 ms and
     * fades linearly to transparent over 1000 ms, while staying in the Show state at alpha 0.
     */
    override fun showMsgNoConnectivity(signalType: SignalType.Connectivity) {
        setVisibility(layoutMsgNoConnectivity, UIVisibility.Show)
        // Any signal type other than NO_SIGNAL or LOW falls back to the no-network text.
        when (signalType) {
            SignalType.Connectivity.NO_SIGNAL -> msgNoConnectivity.text = getString(R.string.no_network_connection)
            SignalType.Connectivity.LOW -> msgNoConnectivity.text = getString(R.string.slow_network_connection)
            else -> msgNoConnectivity.text = getString(R.string.no_network_connection)
        }
        layoutMsgNoConnectivity.alpha = 1.0f
        val objAnimator = layoutMsgNoConnectivity.animate()
        objAnimator.interpolator = LinearInterpolator()
        objAnimator.duration = 1000
        objAnimator.alpha(0.0f)
        objAnimator.startDelay = 2000
        objAnimator.start()
    }
    companion object {
        /**
         * Builds the Intent that starts this screen from another context.
         */
        fun getCallingIntent(context: Context) = Intent(context, ChooseRideActivity::class.java)
    }
}
