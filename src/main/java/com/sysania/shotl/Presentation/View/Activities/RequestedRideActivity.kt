/*
 * Shows the ride held in the shared Singleton's currentService and lets the user confirm it before
 * a countdown runs out. onCreate attaches the presenter, then fills the toolbar, requests the map
 * asynchronously, writes the minute figures, wires the listeners and starts the countdown. The
 * countdown runs on the handler from DependencyProvider and is stopped by the serviceConfirmed
 * flag that the confirm tap sets. It also sets serviceExpired, which changes what a later tap
 * does. The presenter reports back through the progress, button and error methods, and onDestroy
 * removes the pending tick and detaches the presenter.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IRequestedRide
import com.sysania.shotl.Presentation.Presenter.RequestedRidePresenter
import com.sysania.shotl.R
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.MapsManagement
import com.sysania.shotl.Utils.Singleton
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions

import kotterknife.bindView

class RequestedRideActivity : BaseActivity(), IRequestedRide.View, OnMapReadyCallback {

    private val activityRoot: RelativeLayout by bindView(R.id.activity_requested_ride)
    override fun getActivityView(): View {
        return activityRoot
    }

    private val TAG = RequestedRideActivity::class.java.simpleName

    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val timeToPickup: TextView by bindView(R.id.time_to_pickup)
    private val timeOfShotl: TextView by bindView(R.id.time_of_shotl)
    private val timeToDropoff: TextView by bindView(R.id.time_to_dropoff)
    private val mConfirm: Button by bindView(R.id.confirmButton)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)

    /**
     * Built with the activity itself; attachView in onCreate and detachView in onDestroy bound the
     * time it may call back into this view.
     */
    internal val presenter: RequestedRidePresenter = DependencyProvider.provideRequestedRidePresenter()
    private val singleton = Singleton.getInstance()
    private var mMap: GoogleMap? = null
    /**
     * Copied from currentService when the countdown starts and then decremented in place on each
     * tick.
     */
    private var secondsToBook: Int = 0
    private var runnable: Runnable? = null
    /**
     * Set by the confirm tap and read by the next tick, which stops rescheduling and resets it to
     * false.
     */
    internal var serviceConfirmed = false
    /**
     * Set only by the countdown after the expiry dialog is shown; from then on confirm taps show
     * an alert instead of confirming.
     */
    internal var serviceExpired = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Initialises the Maps SDK before the map and BitmapDescriptorFactory are used in
        // onMapReady and drawPins.
        MapsInitializer.initialize(applicationContext)
        presenter.attachView(this, this)
        setToolbar()
        setFragment()
        drawRouteBox()
        setListeners()
        setTimeInButton()
    }

    private fun setToolbar(){
        setSupportActionBar(toolbar)
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setFragment(){
        val fragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        fragment.getMapAsync(this)
    }

    private fun drawRouteBox(){
        val pickup = singleton.currentService.minutesToPickup.toString() + " " + getString(R.string.min)
        val shotl = singleton.currentService.minutesOfShotl.toString() + " " + getString(R.string.min)
        // toInt drops any fractional part of the walking time, so 4.7 is shown as 4.
        val dropoff = singleton.currentService.walkDropoffToEnd.toInt().toString() + " " + getString(R.string.min)
        timeToPickup.text = pickup
        timeOfShotl.text = shotl
        timeToDropoff.text = dropoff
    }

    // Counts down the seconds left to confirm the ride, once per second, until confirmed or expired
    private fun setTimeInButton(){
        // Example with 2 seconds: the ticks show 2, 1 and 0 a second apart, and the tick after 0
        // drops the count to -1 and shows the expiry dialog. A starting value of 0 shows 0 once
        // and then expires on the first tick.
        secondsToBook = singleton.currentService.secondsToBook
        runnable = object : Runnable {
            override fun run() {
                mConfirm.text = getString(R.string.confirm_seg, secondsToBook.toString())
                secondsToBook -= 1
                if (secondsToBook >= 0) {
                    // A confirmed tick still shows and decrements the count once, but it posts no
                    // next tick, so the countdown ends there.
                    if (!serviceConfirmed)
                        DependencyProvider.provideHandler().postDelayed(runnable, 1000)
                    else
                        serviceConfirmed = false

                } else {
                    showServiceExpired()
                    serviceExpired = true
                }
            }
        }

        // Zero delay makes the full count appear on the button at once, without waiting a second.
        DependencyProvider.provideHandler().postDelayed(runnable, 0)
    }

    private fun setListeners(){
        toolbar.setNavigationOnClickListener { finish() }

        mConfirm.setOnClickListener {
            // Before expiry a tap confirms through the presenter; after expiry it only offers to
            // close the screen.
            if(!serviceExpired) {
                presenter.confirmService()
                serviceConfirmed = true
            }else{
                val builder = AlertDialog.Builder(this, R.style.myDialog)
                val msg = getString(R.string.time_is_over)
                builder.setMessage(msg)
                builder.setPositiveButton(getString(R.string.accept)) { _: DialogInterface, _: Int -> finish() }.create().show()
            }
        }
    }

    companion object {
        /**
         * Intent that other screens use to open this activity; it carries no extras, because the
         * data is read from the Singleton.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, RequestedRideActivity::class.java)
        }
    }

    override fun onDestroy() {
        // Drops a tick that is still queued so it cannot update views or open a dialog after the
        // activity is gone.
        DependencyProvider.provideHandler().removeCallbacks(runnable)
        presenter.detachView()
        super.onDestroy()
    }


    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        mMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.google_maps_style))
        mMap?.uiSettings?.isRotateGesturesEnabled = false

        drawPins()
        // Centres on the start location at zoom 13 over 400 ms; the `!!` throws if start is null.
        mMap?.animateCamera(
                CameraUpdateFactory.newLatLngZoom(singleton.currentService.start!!.location, 13f),
                400, null)

        // Routes are drawn in the order 1, 0, 2. If any print fails, for example when fewer than
        // three routes exist, the remaining prints are skipped and only a log line is written.
        try {
            MapsManagement.printRoute(mMap, singleton.currentService.shotlRoutes[1])
            MapsManagement.printRoute(mMap, singleton.currentService.shotlRoutes[0])
            MapsManagement.printRoute(mMap, singleton.currentService.shotlRoutes[2])
        } catch (e: Exception) {
            Log.e(TAG, "Catch print route")
        }

    }

    private fun drawPins() {
        // Neither pin is drawn unless both points exist. Only the pickup pin gets a title, an
        // address snippet and an opened info window.
        if(singleton.currentService.pickup != null && singleton.currentService.dropoff != null) {
            val markerPick = MarkerOptions()
            markerPick.position(singleton.currentService.pickup!!.location)
            markerPick.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_pickup))
            markerPick.title(getString(R.string.pickup_in_min, singleton.currentService.minutesToPickup))
            markerPick.snippet(singleton.currentService.pickup!!.addr)
            val mPointer = mMap?.addMarker(markerPick)
            mPointer?.showInfoWindow()

            val markerDrop = MarkerOptions()
            markerDrop.position(singleton.currentService.dropoff!!.location)
            markerDrop.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_dropoff))
            mMap?.addMarker(markerDrop)

        }
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        progressBar.visibility = View.INVISIBLE
    }

    /**
     * A null message falls back to a generic error text. Accepting closes both the dialog and the
     * activity, and this dialog can still be cancelled without finishing.
     */
    override fun showShotlNotPossible(message: String?) {
        val dialogError = Dialog(this)
        dialogError.setContentView(R.layout.popup_error_confirm_service)
        val mAceptar = dialogError.findViewById<Button>(R.id.btnAccept)
        val title = dialogError.findViewById<TextView>(R.id.title_popup_error)
        val msg = dialogError.findViewById<TextView>(R.id.error_msg)

        title.visibility = View.GONE

        if (message == null)
            msg.text = getString(R.string.something_went_wrong)
        else
            msg.text = message

        mAceptar.setOnClickListener {
            dialogError.dismiss()
            finish()
        }
        dialogError.show()
    }

    /**
     * The dialog cannot be cancelled, so its accept button, which also finishes the activity, is
     * the only way out.
     */
    private fun showServiceExpired(){
        val dialogError = Dialog(this)
        dialogError.setContentView(R.layout.popup_error_confirm_service)
        val mAceptar = dialogError.findViewById<Button>(R.id.btnAccept)
        val title = dialogError.findViewById<TextView>(R.id.title_popup_error)
        val msg = dialogError.findViewById<TextView>(R.id.error_msg)

        title.visibility = View.VISIBLE
        title.text = getString(R.string.time_is_over)
        msg.text = getString(R.string.current_request_expired)

        mAceptar.setOnClickListener {
            dialogError.dismiss()
            finish()
        }
        dialogError.setCancelable(false)
        dialogError.setCanceledOnTouchOutside(false)
        dialogError.show()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_requested_ride
    }

    /**
     * The presenter calls this and deactivateButton to control whether taps reach the confirm
     * listener.
     */
    override fun activateButton(){
        mConfirm.isClickable = true
    }

    override fun deactivateButton(){
        mConfirm.isClickable = false
    }
}
