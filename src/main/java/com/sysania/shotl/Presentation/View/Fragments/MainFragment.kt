/*
 * Runs the map screen where the user sets a pickup and then a dropoff by panning a Google Map
 * under a fixed center pin, and chooses a passenger count. Lifecycle callbacks start and stop the
 * presenter's location and service checks and forward each event to the map fragment. The camera
 * listeners set in onMapReady test the map against the service-area polygon when the camera stops,
 * then start a reverse-geocode lookup that fills the search text and sets canContinue. The
 * presenter supplies location fixes, the area polygon and stop markers through the view contract.
 * The action button switches between pickup and dropoff through activity.actionIsPickup, and a
 * successful dropoff copies both points, the passenger count and the device ID into the shared
 * Singleton.
 */
package com.sysania.shotl.Presentation.View.Fragments

import android.Manifest
import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import butterknife.BindBitmap
import butterknife.ButterKnife

import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Exceptions.ShotlException
import com.sysania.shotl.Domain.Model.Entities.Area
import com.sysania.shotl.Domain.Model.Entities.Environments
import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IMainFragment
import com.sysania.shotl.Presentation.View.Activities.MainActivity
import com.sysania.shotl.Presentation.View.Listeners.UndonePickupListener
import com.sysania.shotl.R
import com.sysania.shotl.ShotlApplication
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.ConnectivityChecker
import com.sysania.shotl.Utils.DrawableManagement
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.OnAddressCalculated
import com.sysania.shotl.Utils.ReverseGeocodeLookupTask
import com.sysania.shotl.Utils.SignalType
import com.sysania.shotl.Utils.Singleton
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.maps.android.PolyUtil

import java.io.Serializable

import kotterknife.bindView

/**
 * Fragment containing Shotl interface
 */
class MainFragment : Fragment(),
    IMainFragment.View,
    OnMapReadyCallback,
    UndonePickupListener,
    Serializable,
    ConnectivityChecker.Consumer {

    //Views
    private val progressBarLoading: ProgressBar by bindView(R.id.progress_bar_loading)
    /**
     * One banner serves both the connectivity and the GPS messages, so whichever show call comes
     * last sets the text in msgNoConnectivity.
     */
    private val layoutMsgNoConnectivity: RelativeLayout by bindView(R.id.layout_alert_no_connectivity)
    private val msgNoConnectivity: TextView by bindView(R.id.txt_no_signal)
    private val mCenterView: View by bindView(R.id.centerView)
    private val mPinView: ImageView by bindView(R.id.pinView)
    private val mSearchView: TextView by bindView(R.id.searchText)
    private val mActionButton: Button by bindView(R.id.actionButton)
    private val mBtnShowArea: FloatingActionButton by bindView(R.id.btnShowArea)
    private val mBtnUserLocation: FloatingActionButton by bindView(R.id.btnUserLocation)
    private val img_not_available_area: ImageView by bindView(R.id.img_not_available_area)
    private val txt_not_available_area: TextView by bindView(R.id.text_not_available_area)

    private val box_passengers: TextView by bindView(R.id.box_passengers)
    private val txt_passenger_1: TextView by bindView(R.id.txt_passenger_1)
    private val select_passengers_1: RelativeLayout by bindView(R.id.select_passengers_1)
    private val select_passengers_2: RelativeLayout by bindView(R.id.select_passengers_2)
    private val select_passengers_3: RelativeLayout by bindView(R.id.select_passengers_3)
    private val select_passengers_4: RelativeLayout by bindView(R.id.select_passengers_4)
    private val select_passengers_5: RelativeLayout by bindView(R.id.select_passengers_5)

    private val serviceInProgress: Button by bindView(R.id.btn_service_in_progress)
    /**
     * Holds the running infinite pulse so a later show or hide call can cancel it.
     */
    private var serviceInProgressAnimator: ValueAnimator? = null

    //Tag
    private val TAG = MainFragment::class.java.simpleName
    /**
     * When mark_selected is set, the next geocode result shows a chosen place's text instead of
     * the geocoded address. mark_selected_from_searcher picks whether that text comes from
     * placeClickedFromSearcher or from mark_selected_from_click, which holds a marker title. The
     * geocode callback clears both boolean flags, but the title string keeps its value.
     */
    private var mark_selected = false
    private var mark_selected_from_click = ""
    private var mark_selected_from_searcher = false
    private var placeClickedFromSearcher: Place? = null

    // Presenter
    private var presenter: IMainFragment.Presenter? = null

    // Map
    private var mapFragment: SupportMapFragment? = null

    //Markers
    private var mMarkerPickup: Marker? = null
    /**
     * Only one current-location marker exists at a time: setIconCurrentLocation and
     * updateUserLocation each remove it before adding a new one.
     */
    private var currentUserLocationMarker: Marker? = null

    //Map SDK
    private var mMap: GoogleMap? = null

    //Location
    private var area: Area? = null
    /**
     * Set on the first usable fix so the camera jumps to the user only once; initVariables resets
     * it to false.
     */
    private var currentLocationFound = false
    private var currentUserLocation: Location? = null
    //Geocoder
    private var mGeocodeTask: ReverseGeocodeLookupTask? = null
    //Points saved
    private var mStartPoint: ShotlLocation? = null
    /**
     * Set by actionPickup and actionDropoff. fillVariables does nothing while either is null, and
     * undonePickupListener clears mStartPoint.
     */
    private var mEndPoint: ShotlLocation? = null

    //Validators
    private var canContinue: Boolean = false
    /**
     * canContinue is false while the camera moves and becomes true only when a geocode result
     * arrives for a center inside the area. influenceZoneFound turns true once the polygon is
     * drawn, and it stops further area requests from handleNewLocation.
     */
    private var influenceZoneFound = false

    //Icon
    @BindBitmap(R.drawable.ic_stop)
    internal var icon: Bitmap? = null
    /**
     * A scaled copy of the stop bitmap built in initVariables; if it is null, markPlaces adds no
     * markers at all.
     */
    private var iconStop: BitmapDescriptor? = null
    /**
     * selector_openned tracks whether rows 2 to 5 are expanded. passengers_selecteds is the count
     * that fillVariables copies into the singleton.
     */
    private var selector_openned = false
    private var passengers_selecteds = 0

    //Container activity
    private var activity: MainActivity? = null
    /**
     * Holds the fragment's own root view from onViewCreated, and showSnackbar uses it as the
     * Snackbar anchor.
     */
    private var viewActivity: View? = null

    //Global Variables
    private var singleton: Singleton = Singleton.getInstance()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState:
        Bundle?
    ): View? {
        // Inflates without a parent. ButterKnife.bind then fills the @BindBitmap field, while the
        // kotterknife fields are looked up lazily against this view on first access.
        val view = inflater.inflate(R.layout.fragment_content_main, null, false)
        ButterKnife.bind(this, view)
        return view

    }

    override fun onViewCreated(
        view: View,
        savedInstanceState:
        Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters here: the presenter comes from the container activity and is attached
        // before setMap. setMap must run before initVariables and setListeners touch the views and
        // the activity.
        activity = getActivity() as MainActivity?
        activity?.let { presenter = DependencyProvider.provideMainFragmentPresenter(it) }
        presenter?.attachView(this)
        viewActivity = view
        setMap(savedInstanceState)
        initVariables()
        setListeners()
    }

    override fun onStart() {
        super.onStart()
        // Connects the location provider, then forwards the start to the map fragment; onStop
        // undoes both in the reverse direction.
        presenter?.connectLocationProvider()
        mapFragment?.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenter?.startCheckService()
        presenter?.checkNewTermsAndContitions()

        // A place chosen elsewhere in singleton.placeSelected is applied once. It is then replaced
        // by an empty Place so the next resume does not move the camera again.
        if (singleton.placeSelected.location != null) {
            goToPlace(singleton.placeSelected)
            singleton.placeSelected = Place()
        }

        presenter?.startLocationsUpdates()
        mapFragment?.onResume()

        //Helper to track network connectivity changes
        ConnectivityChecker(this).execute()
    }

    override fun onPause() {
        // Stops the presenter's polling and location updates before the framework pause, then
        // pauses the map.
        presenter?.stopCheckService()
        presenter?.stopLocationsUpdates()
        super.onPause()
        mapFragment?.onPause()
    }

    fun onLocationPermissionGranted() {
        // Reconnects the provider so fixes start flowing after the user grants the permission that
        // onMapReady asked for.
        presenter?.connectLocationProvider()
    }

    override fun onStop() {
        // Disconnects the provider before the framework stop, then stops the map.
        presenter?.disconnectLocationProvider()
        super.onStop()
        mapFragment?.onStop()
    }

    private fun setMap(savedInstanceState: Bundle?) {
        // The map is a child fragment inside this layout.
        mapFragment =
            childFragmentManager.findFragmentById(R.id.main_map) as SupportMapFragment

        mapFragment?.onCreate(savedInstanceState)
        // getMapAsync calls onMapReady later. Until then mMap is null, and the map-dependent
        // methods return early or do nothing.
        mapFragment?.getMapAsync(this)
    }

    private fun initVariables() {
        singleton= Singleton.getInstance()

        // Registers this fragment so the activity can call undonePickupListener when the user
        // undoes a pickup.
        activity?.registerUndonePickup(this)

        currentLocationFound = false
        // Decodes the stop icon again, replacing the value ButterKnife bound. It then scales both
        // sides to 45%, so for example a 100x140 px bitmap becomes 45x63 px after Int truncation.
        icon = BitmapFactory.decodeResource(resources, R.drawable.ic_stop)
        if (icon != null) {
            val bitmap = Bitmap.createScaledBitmap(
                icon!!, (icon!!.width * 0.45f).toInt(),
                (icon!!.height * 0.45f).toInt(), true
            )
            // If the descriptor cannot be built, iconStop stays null and markPlaces skips every
            // stop.
            try {
                iconStop = BitmapDescriptorFactory.fromBitmap(bitmap)
            } catch (e: Exception) {
                Log.e(TAG, "It can't be shown")
            }
        }

        val urlEnvironment = SHUserManager.getUrlEnvironment()

        // Starts with the in-progress banner hidden; it appears only when the presenter calls
        // showServiceInProgress.
        hideServiceInProgress()

        // For any of the listed environment URLs the show-area button is hidden; every other URL
        // leaves it as the layout defines it.
        when (urlEnvironment) {
            Environments.API.PRO.url, Environments.API.VW.url, Environments.API.TMB.url, Environments.API.SHUTTLEME.url, Environments.API.FLOWONDEMAND.url, Environments.API.MIOBUS.url, Environments.API.WAP.url -> hideBtnArea()

            else -> {
            }
        }

    }

    private fun hideBtnArea() {
        mBtnShowArea.visibility = View.GONE
    }

    /**
     * Add marker to indicate the current user Location
     */
    override fun setIconCurrentLocation() {
        // Replaces the location marker without moving the camera, unlike updateUserLocation. It
        // does nothing until both a fix and the map exist.
        if (currentUserLocation != null && mMap != null) {
            val icon = BitmapDescriptorFactory.fromResource(R.drawable.current_location)

            currentUserLocationMarker?.remove()

            currentUserLocationMarker = mMap!!.addMarker(
                MarkerOptions().position(
                    LatLng(
                        currentUserLocation!!.latitude,
                        currentUserLocation!!.longitude
                    )
                ).icon(icon).anchor(0.5f, 0.5f)
            )
        }
    }

    override fun showServiceInProgress() {

        setVisibility(serviceInProgress, UIVisibility.Show)

        val colorBarInit = ContextCompat.getColor(ShotlApplication.appContext!!, R.color.sh_gray_bar_init)
        val colorBarEnd = ContextCompat.getColor(ShotlApplication.appContext!!, R.color.sh_gray_bar_end)
        // Only one pulse runs at a time; hideServiceInProgress ends it.
        serviceInProgressAnimator?.cancel()
        // Animates the background from the init gray to the end gray over 1500 ms, then reverses,
        // forever. So one full cycle, init to end and back to init, takes 3000 ms.
        val colorAnimator = ValueAnimator.ofObject(ArgbEvaluator(), colorBarInit, colorBarEnd)

        colorAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                serviceInProgress.setBackgroundColor(animator.animatedValue as Int)
            }
        })
        colorAnimator.duration = 1500
        colorAnimator.repeatMode = ValueAnimator.REVERSE
        colorAnimator.repeatCount = ValueAnimator.INFINITE
        colorAnimator.start()
        serviceInProgressAnimator = colorAnimator
    }

    override fun hideServiceInProgress() {
        // Cancels before hiding so the pulse does not keep repainting a hidden button.
        serviceInProgressAnimator?.cancel()
        setVisibility(serviceInProgress, UIVisibility.Hide)
    }

    override fun showNewVersionAvailable() {
        // The negative button opens the store listing; the positive button only dismisses the
        // dialog.
        AlertDialog.Builder(activity).setMessage(getString(R.string.new_version_available))
            .setNegativeButton(getString(R.string.go_to_google_play),
                object : DialogInterface.OnClickListener {
                    override fun onClick(di: DialogInterface, i: Int) {
                        goToGooglePlay()
                    }
                }).setPositiveButton(getString(R.string.accept), null).create().show()
    }

    /**
     * The phone has no stable internet connectivity.
     */
    override fun showMsgNoConnectivity(signalType: SignalType.Connectivity) {
        // The banner is made visible and then faded out, but its visibility is never reset to
        // hidden afterwards.
        setVisibility(layoutMsgNoConnectivity, UIVisibility.Show)

        when (signalType) {
            SignalType.Connectivity.NO_SIGNAL -> msgNoConnectivity.text =
                    getString(R.string.no_network_connection)

            SignalType.Connectivity.LOW -> msgNoConnectivity.text =
                    getString(R.string.slow_network_connection)

            else -> msgNoConnectivity.text = getString(R.string.no_network_connection)
        }

        // Resetting alpha to 1 restarts the fade on each call. The banner stays fully visible for
        // 2000 ms and then fades linearly to alpha 0 over 1000 ms, so it is transparent 3000 ms
        // after the call.
        layoutMsgNoConnectivity.alpha = 1.0f
        val animator = layoutMsgNoConnectivity.animate()
        animator.setInterpolator(LinearInterpolator())
        animator.duration = 1000
        animator.alpha(0.0f)
        animator.startDelay = 2000
        animator.start()
    }

    /**
     * The GPS signal is missing or weak.
     */
    override fun showMsgNoSignalGPS(signalType: SignalType.GPS) {
        // Uses the same banner and fade timing as the connectivity message, with GPS-specific
        // text.
        setVisibility(layoutMsgNoConnectivity, UIVisibility.Show)

        when (signalType) {
            SignalType.GPS.NO_SIGNAL -> msgNoConnectivity.text = getString(R.string.no_gps)
            SignalType.GPS.POOR -> msgNoConnectivity.text = getString(R.string.weak_gps)

            else -> msgNoConnectivity.text = getString(R.string.no_gps)
        }
        
        layoutMsgNoConnectivity.alpha = 1.0f
        val animator = layoutMsgNoConnectivity.animate()
        animator.setInterpolator(LinearInterpolator())
        animator.duration = 1000
        animator.alpha(0.0f)
        animator.startDelay = 2000
        animator.start()
        
    }

    private fun goToGooglePlay() {
        val appPackageName = activity?.packageName
        // Tries the store app's market URI first; if no activity can handle it, falls back to the
        // web store page for the same package name.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (anfe: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }
    }

    override fun gotoNewTermsAndConditions() {
        activity?.let { it.goToNewTermsAndConditions() }
    }

    private fun setListeners() {
        mActionButton.setOnClickListener {
            // A tap does nothing unless the presenter reports connectivity and the last camera
            // stop produced an in-area geocode result.
            if (presenter!!.checkConnectivity() && canContinue) {

                if (activity!!.actionIsPickup) {// pickup
                    // A successful pickup switches the button and activity.actionIsPickup to
                    // dropoff mode; a point outside the area leaves pickup mode and shows the
                    // snackbar.
                    if (actionPickup()) {
                        mActionButton.setBackgroundResource(R.drawable.shotl_primary_button)
                        mActionButton.text = getString(R.string.set_dropoff)
                        activity?.actionIsPickup = false
                    } else {
                        showSnackbar(getString(R.string.service_on_location))
                    }
                } else {//Dropoff
                    // actionDropoff returns true once the point is inside the area, even if
                    // fillVariables threw inside it, so navigation to ride choice still follows
                    // its own error snackbar.
                    if (actionDropoff()) {
                        activity?.goToChooseRide()
                    } else {
                        showSnackbar(getString(R.string.service_on_location))
                    }
                }

            }
        }

        // Set number of selected passengers before select a ride
        passengers_selecteds = 1
        // Tapping the summary box toggles the list and always resets the count to 1.
        selector_openned = false
        box_passengers.setOnClickListener {
            if (!selector_openned) {
                openPassengersSelector()
                selector_openned = true
            } else {
                hidePassengersSelector()
                selector_openned = false
            }
            passengers_selecteds = 1
            txt_passenger_1.text = "1"
        }
        // Every row behaves the same way. While the list is collapsed, a tap only expands it and
        // resets the count to 1. While it is expanded, tapping row N collapses the list and sets
        // the count to N. For example: collapsed, tap row 3 gives count 1 and an expanded list;
        // tap row 3 again gives count 3 and a collapsed list.
        select_passengers_1.setOnClickListener {
            if (!selector_openned) {
                openPassengersSelector()
                passengers_selecteds = 1
                txt_passenger_1.text = "1"
                selector_openned = true
            } else {
                hidePassengersSelector()
                passengers_selecteds = 1
                txt_passenger_1.text = "1"
                selector_openned = false
            }
        }
        select_passengers_2.setOnClickListener {
            if (!selector_openned) {
                openPassengersSelector()
                passengers_selecteds = 1
                txt_passenger_1.text = "1"
                selector_openned = true
            } else {
                hidePassengersSelector()
                passengers_selecteds = 2
                txt_passenger_1.text = "2"
                selector_openned = false
            }
        }
        select_passengers_3.setOnClickListener {
            if (!selector_openned) {
                openPassengersSelector()
                passengers_selecteds = 1
                txt_passenger_1.text = "1"
                selector_openned = true
            } else {
                hidePassengersSelector()
                passengers_selecteds = 3
                txt_passenger_1.text = "3"
                selector_openned = false
            }
        }
        select_passengers_4.setOnClickListener {
            if (!selector_openned) {
                openPassengersSelector()
                passengers_selecteds = 1
                txt_passenger_1.text = "1"
                selector_openned = true
            } else {
                hidePassengersSelector()
                passengers_selecteds = 4
                txt_passenger_1.text = "4"
                selector_openned = false
            }
        }
        select_passengers_5.setOnClickListener {
            if (!selector_openned) {
                openPassengersSelector()
                passengers_selecteds = 1
                txt_passenger_1.text = "1"
                selector_openned = true
            } else {
                hidePassengersSelector()
                passengers_selecteds = 5
                txt_passenger_1.text = "5"
                selector_openned = false
            }
        }

        // Zooms to the whole service polygon, or shows a toast if no area has arrived yet.
        mBtnShowArea.setOnClickListener { showInfluenceZone() }

        mBtnUserLocation.setOnClickListener { updateUserLocation() }

        serviceInProgress.setOnClickListener {
            activity?.goToConfirmedRide()
        }

        // The searcher opens only after a first location fix, and it receives that position.
        mSearchView.setOnClickListener {
            if (currentUserLocation != null && activity != null) {
                activity?.goToAddressSearcher(ShotlLocation(currentUserLocation!!.latitude, currentUserLocation!!.longitude))
            }
        }
    }

    private fun openPassengersSelector() {

        var display_height: Int

        try {
            // Screen height in dp
            val metrics = DisplayMetrics()
            val wm = activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager?

            wm?.defaultDisplay?.getMetrics(metrics)

            // Converts the screen height to dp. For example, 1920 px at density 3.0 gives 640 dp,
            // which uses the 120 px step. 1184 px at density 2.0 gives 592 dp, which uses the 90
            // px step.
            display_height = Math.round(metrics.heightPixels / metrics.density)
        } catch (e: Exception) {
            Log.e(TAG, "Can not calculate display metrics.")
            // The fallback of 601 is above the 600 dp threshold, so a metrics failure takes the
            // larger spacing.
            display_height = 601
        }

        // Rows 2 to 5 slide up in equal pixel steps. With the larger step they land at -120, -240,
        // -360 and -480 px; with the smaller step at -90, -180, -270 and -360 px.
        if (display_height > 600) {
            select_passengers_2.setVisibility(View.VISIBLE)
            select_passengers_2.animate().translationY(-1f * 120).setDuration(200).start()
            select_passengers_3.setVisibility(View.VISIBLE)
            select_passengers_3.animate().translationY(-2f * 120).setDuration(200).start()
            select_passengers_4.setVisibility(View.VISIBLE)
            select_passengers_4.animate().translationY(-3f * 120).setDuration(200).start()
            select_passengers_5.setVisibility(View.VISIBLE)
            select_passengers_5.animate().translationY(-4f * 120).setDuration(200).start()
        } else {
            select_passengers_2.setVisibility(View.VISIBLE)
            select_passengers_2.animate().translationY(-1f * 90).setDuration(200).start()
            select_passengers_3.setVisibility(View.VISIBLE)
            select_passengers_3.animate().translationY(-2f * 90).setDuration(200).start()
            select_passengers_4.setVisibility(View.VISIBLE)
            select_passengers_4.animate().translationY(-3f * 90).setDuration(200).start()
            select_passengers_5.setVisibility(View.VISIBLE)
            select_passengers_5.animate().translationY(-4f * 90).setDuration(200).start()
        }
    }

    private fun hidePassengersSelector() {
        // Each row slides back to 0 over 200 ms and becomes GONE only in the end action. That
        // action runs only if the animation ends normally, so a row whose hide animation is
        // cancelled stays visible.
        select_passengers_2.animate().translationY(0f).setDuration(200).withEndAction({
            select_passengers_2.setVisibility(View.GONE)
        }).start()
        select_passengers_3.animate().translationY(0f).setDuration(200).withEndAction({
            select_passengers_3.setVisibility(View.GONE)
        }).start()
        select_passengers_4.animate().translationY(0f).setDuration(200).withEndAction({
            select_passengers_4.setVisibility(View.GONE)
        }).start()
        select_passengers_5.animate().translationY(0f).setDuration(200).withEndAction({
            select_passengers_5.setVisibility(View.GONE)
        }).start()
    }

    private fun actionPickup(): Boolean {
        // Returns false without a map, and the click handler shows the same service-area snackbar
        // as for an out-of-area point.
        if (mMap == null) return false

        val icon = BitmapDescriptorFactory.fromResource(R.drawable.pin_pickup)

        // Uses mCenterView's x and y, its position within its parent, as the map screen point that
        // is converted to a coordinate.
        val px = Point(mCenterView.x.toInt(), mCenterView.y.toInt())
        val latLng = mMap!!.projection.fromScreenLocation(px)

        if (!validateLocationIsInServiceArea(latLng))
            return false
        else {
            // The pickup marker stays on the map until undonePickupListener removes it.
            mMarkerPickup = mMap!!.addMarker(MarkerOptions().position(latLng).icon(icon))

            DrawableManagement.setImageDrawable(
                    ShotlApplication.appContext, mPinView, R.drawable.pin_dropoff, R.color.colorPrimary)

            if (activity != null) { mActionButton.setBackgroundColor(ContextCompat.getColor(activity!!, R.color.main_button_set_dropoff_background_color)) }

            // The start point takes the address text currently in the search box as its label.
            mStartPoint = ShotlLocation(latLng, mSearchView.text.toString())

            // Moves the camera so that the point 50 px right of and 50 px below the pickup becomes
            // the new center, keeping the zoom, over 400 ms. The new pickup marker therefore ends
            // up 50 px up and left of the center. The move also fires the move-started listener,
            // which disables the button until the next geocode result.
            val targetPoint = mMap!!.projection.toScreenLocation(latLng)
            val center = Point()
            center.x = targetPoint.x + 50
            center.y = targetPoint.y + 50

            val centerLatLng = mMap!!.projection.fromScreenLocation(center)

            mMap!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(centerLatLng, mMap!!.cameraPosition.zoom),
                400, null)

        }
        return true

    }

    private fun actionDropoff(): Boolean {
        if (mMap == null) return false

        val px = Point(mCenterView.x.toInt(), mCenterView.y.toInt())
        val latLng = mMap!!.projection.fromScreenLocation(px)

        if (!validateLocationIsInServiceArea(latLng))
            return false
        else {
            // Like the start point, the end point takes the current search text as its label.
            mEndPoint = ShotlLocation(latLng, mSearchView.text.toString())
            try {
                fillVariables()
            } catch (e: ShotlException) {
                e.printStackTrace()
                showSnackbar(getString(R.string.unknown_error))
            }
        }
        return true
    }

    @SuppressLint("RestrictedApi")
    private fun validateLocationIsInServiceArea(location: LatLng): Boolean {
        // Wraps the coordinate in a Barcode.GeoPoint, and isPointInPolygon unwraps it again. While
        // no area has been received, every point counts as outside.
        return isPointInPolygon(Barcode.GeoPoint(location.latitude, location.longitude))
    }

    /**
     * Fill variable with current data
     *
     */
    @SuppressLint("HardwareIds")
    @Throws(ShotlException::class)
    private fun fillVariables() {
        // Returns without writing anything unless both pickup and dropoff are set.
        if (mStartPoint == null || mEndPoint == null) {
            return
        }
        // Without a device fix the exception reaches actionDropoff, which catches it and shows an
        // error snackbar.
        if (currentUserLocation == null) throw ShotlException("location error")
        val clientLat = currentUserLocation!!.latitude
        val clientLng = currentUserLocation!!.longitude
        val clientLocation = ShotlLocation(clientLat, clientLng)
        // Writes the same start, end and passenger values both into currentService and into the
        // flat singleton fields, plus the user's own position as clientPoint.
        singleton.currentService.start = mStartPoint
        singleton.currentService.end = mEndPoint
        singleton.currentService.passengers = passengers_selecteds
        singleton.startPoint = mStartPoint
        singleton.endPoint = mEndPoint
        singleton.passengers = passengers_selecteds
        singleton.clientPoint = clientLocation
        
        // Stores the platform's per-device Secure.ANDROID_ID string in the singleton.
        singleton.deviceID = Settings.Secure.getString(ShotlApplication.appContext!!.contentResolver, Settings.Secure.ANDROID_ID)

    }

    /**
     * Provide location object with data when getting a location change
     *
     * @param location
     */
    override fun handleNewLocation(location: Location) {
        // Every fix updates the shared current location, even on the passes where the steps below
        // are skipped.
        currentUserLocation = location
        singleton.currentLocation = ShotlLocation(
            currentUserLocation!!.latitude,
            currentUserLocation!!.longitude
        )

        // A pending back-from-ride-choice flag is consumed here and skips the first-fix handling
        // for this one fix.
        if (singleton.backBtnChooseRideActivityIsClicked) {
            singleton.backBtnChooseRideActivityIsClicked = false
        } else {
            if (!currentLocationFound && currentUserLocation != null) {
                currentLocationFound = true

                // On the first fix the camera centers on the user at zoom 17. If that point tests
                // outside the area, the not-available views show and the pin hides. This includes
                // the case where no area has arrived yet, because the test returns false then.
                updateUserLocation()
                if (!validateLocationIsInServiceArea(LatLng(location.latitude, location.longitude))) {
                    img_not_available_area.visibility = View.VISIBLE
                    txt_not_available_area.visibility = View.VISIBLE
                    mPinView.visibility = View.GONE
                }

            }
        }

        // Until the polygon is drawn, each fix with a ready map requests the area again. When
        // Config.APP matches the checked literal, findAreaVW is used without the location;
        // otherwise findArea receives it.
        if (!influenceZoneFound && mMap != null) {
            if (Config.APP == "Move Shuttle") {
                presenter?.findAreaVW()
            } else {
                presenter?.findArea(location)
            }
        }
    }

    override fun showArea(area: Area) {

        // The area is stored even when drawing is deferred, so area tests work from now on.
        this.area = area

        // Is map loaded and polygon not found?
        if (mMap != null && !influenceZoneFound && activity != null) {
            // The polygon is drawn only once. If the map or activity is missing, the flag stays
            // false and the next fix requests the area again.
            influenceZoneFound = true
            drawSavedArea()
        }
    }

    private fun drawSavedArea() {
        try {
            // Spreads the area's points into the polygon, with a 2 px stroke. Any failure is only
            // logged, and since influenceZoneFound is already true, nothing tries to draw it
            // again.
            mMap!!.addPolygon(PolygonOptions()
                .strokeWidth(2f)
                .strokeColor(ContextCompat.getColor(activity!!, R.color.main_zone_influence_stroke_color))
                .fillColor(ContextCompat.getColor(activity!!, R.color.main_zone_influence_fill_color))
                .add(*area!!.points))
        } catch (e: Exception) {
            Log.e(TAG, "add Polygon showing area error")
        }

    }

    override fun markPlaces(places: List<Place>) {
        // With no scaled icon, none of the places is marked.
        if (iconStop == null)
            return

        for (place in places) {
            // A place without a location throws here; the exception is caught per place, so the
            // remaining places are still marked.
            try {
                val latLng = LatLng(
                place
                    .location!!
                    .latitude,
                place
                    .location!!
                    .longitude
                )

                mMap?.addMarker(
                    MarkerOptions()
                        .position(latLng)
                        .title(place.name)
                        .icon(
                            iconStop
                        )
                )
            } catch (e: Exception) {
                Log.e(TAG, "catch Mark Places")
            }

        }
    }

    override fun goToPlace(place: Place) {
        try {
            // Only pans, keeping the current zoom. The flags below are set even if the pan threw,
            // so the next camera stop shows this place's address text instead of the geocoded one.
            mMap?.animateCamera(
                CameraUpdateFactory.newLatLng(
                    place
                        .location!!
                        .location
                )
            )
        } catch (e: Exception) {
            Log.e(TAG, "catch goToPlace")
        }
        mark_selected = true
        placeClickedFromSearcher = place
        mark_selected_from_searcher = true
    }

    override fun showToast(msg: String?) {
        if (msg != null) {
            // The literal ERROR_NETWORK becomes the localized network error text, and null becomes
            // the generic message.
            if (msg == "ERROR_NETWORK") {
                Toast.makeText(activity, getString(R.string.error_network), Toast.LENGTH_LONG).show()
            } else {
                Toast.makeText(activity, msg, Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(activity, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
        }
    }

    override fun showSnackbar(msg: String?) {
        // Does nothing before onViewCreated has stored the root view.
        if (viewActivity != null) {
            if (msg != null) {
                if (msg == "ERROR_NETWORK") {
                    // The network error snackbar stays until dismissed, and its retry action
                    // routes to the loading screen.
                    Snackbar.make(viewActivity!!, getString(R.string.error_network), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getString(R.string.retry),
                            object : View.OnClickListener {
                                override fun onClick(view: View) {
                                    goToLoading()
                                }
                            }).show()
                } else {
                    Snackbar.make(viewActivity!!, msg, Snackbar.LENGTH_LONG).show()
                }
            } else {
                Snackbar.make(viewActivity!!, getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun goToLaunch() {
        activity?.goToLaunch()
    }

    override fun goToLoading() {
        activity?.goToLoading()
    }

    private fun updateUserLocation() {
        // Like setIconCurrentLocation, it replaces the location marker, and it also animates the
        // camera to the user at zoom 17 over 1000 ms. It does nothing until both a fix and the map
        // exist.
        if (currentUserLocation != null && mMap != null) {

            val icon = BitmapDescriptorFactory.fromResource(R.drawable.current_location)

            currentUserLocationMarker?.remove()

            currentUserLocationMarker = mMap!!.addMarker(
                MarkerOptions().position(
                    LatLng(
                        currentUserLocation!!.latitude,
                        currentUserLocation!!.longitude
                    )
                ).icon(icon).anchor(0.5f, 0.5f)
            )

            mMap!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    LatLng(
                        currentUserLocation!!.latitude,
                        currentUserLocation!!.longitude
                    ), 17.0f
                ), 1000, null

            )
        }
    }

    /**
     * Show all the influence area area.
     * We're going to use a LatLngBounds object to do it.
     */
    private fun showInfluenceZone() {
        if (area != null) {
            // Builds the smallest bounds that contain every polygon point and fits the camera to
            // them, keeping a 10 px margin.
            val builder = LatLngBounds.Builder()

            for (point in area!!.points) {
                builder.include(point)
            }

            val bounds = builder.build()

            val padding = 10 // offset from edges of the map in pixels
            val cu = CameraUpdateFactory.newLatLngBounds(bounds, padding)

            mMap?.animateCamera(cu)
        } else {
            Toast.makeText(activity, getString(R.string.area_not_found), Toast.LENGTH_LONG).show()
        }
    }

    private fun isPointInPolygon(tap: Barcode.GeoPoint): Boolean {
        return if (area != null) {
            val pt = LatLng(tap.lat, tap.lng)
            // Passing false for geodesic treats the polygon edges as rhumb lines rather than
            // great-circle arcs.
            PolyUtil.containsLocation(pt, area?.pointsInArrayList, false)
        } else {
            false
        }
    }

    /**
     * Initialize things when OnMap is Ready:
     * ask for permissions, set the map style and listeners.
     *
     * @param googleMap
     */
    override fun onMapReady(googleMap: GoogleMap) {
        // Sets up the map from here on; the other methods treat a null mMap as map not ready.
        mMap = googleMap

        //Ask for permissions
        if (ActivityCompat.checkSelfPermission(ShotlApplication.appContext!!,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                ShotlApplication.appContext!!,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Only when neither fine nor coarse location is granted does it ask for fine location;
            // the map setup below continues either way.
            ActivityCompat.requestPermissions(
                activity!!,
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                1600
            )
        }

        //Map style
        mMap!!.setMapStyle(MapStyleOptions.loadRawResourceStyle(activity, R.raw.google_maps_style))

        //Block rotate map
        mMap!!.uiSettings.isRotateGesturesEnabled = false

        //Listen when the user start to move the map.
        mMap!!.setOnCameraMoveStartedListener(object : GoogleMap.OnCameraMoveStartedListener {
            override fun onCameraMoveStarted(i: Int) {
                Log.d(TAG, "[LOADING_MAP] setOnCameraMoveStartedListener()")
                // This runs for every camera move, including the animateCamera calls made by this
                // fragment. It puts the screen in its loading state: the button is disabled, the
                // search text is cleared and canContinue is false.
                mActionButton.isEnabled = false

                setVisibility(mPinView, UIVisibility.Show)
                setVisibility(img_not_available_area, UIVisibility.Hide)
                setVisibility(txt_not_available_area, UIVisibility.Hide)
                mPinView.setImageResource(R.drawable.pin_loading_background)
                setVisibility(progressBarLoading, UIVisibility.Show)

                mSearchView.text = ""
                canContinue = false
            }
        })

        //Listen when the user has left the map inactive.
        mMap!!.setOnCameraIdleListener( object : GoogleMap.OnCameraIdleListener {
            override fun onCameraIdle() {
                Log.d(TAG, "[LOADING_MAP] setOnCameraIdleListener()")
                // The area test uses the camera target, while the address lookup below uses
                // mCenterView's screen position.
                val isInArea = validateLocationIsInServiceArea(LatLng(mMap!!.cameraPosition.target.latitude, mMap!!.cameraPosition.target.longitude))

                // Outside the area the button looks disabled. The geocode callback may enable it
                // again, but canContinue stays false, so taps are ignored.
                if (!isInArea) {
                    setVisibility(img_not_available_area, UIVisibility.Show)
                    setVisibility(txt_not_available_area, UIVisibility.Show)
                    mPinView.visibility = View.GONE
                    progressBarLoading.visibility = View.GONE
                    mActionButton.alpha = 0.5f
                    mActionButton.setBackgroundResource(R.drawable.shotl_disabled_button)
                    mSearchView.setTextColor(ContextCompat.getColor(activity!!,
                            R.color.pickup_box_layout_input_text_color))
                }

                // Cancels the previous lookup before starting a new one.
                mGeocodeTask?.cancel(true)

                val projection = mMap!!.getProjection()
                val latLng = projection.fromScreenLocation(Point(mCenterView.x.toInt(), mCenterView.y.toInt()))

                //Reverse geocoding may fail, so it runs inside try/catch
                try {
                    mGeocodeTask = ReverseGeocodeLookupTask(ShotlApplication.appContext,
                            latLng, object : OnAddressCalculated {
                        override fun onTaskCompleted(address: Address?) {
                            // With no address line, nothing changes: the button stays disabled,
                            // the spinner keeps showing and canContinue stays false.
                            if (address?.getAddressLine(0) != null) {

                                // A pending marker or search selection overrides the geocoded text
                                // once; otherwise the first address line is shown.
                                if (mark_selected) {
                                    mark_selected = false
                                    if (mark_selected_from_searcher) {
                                        mark_selected_from_searcher = false

                                        mSearchView.text = if(placeClickedFromSearcher?.location?.addr != null) placeClickedFromSearcher?.location?.addr else ""

                                    } else {
                                        mSearchView.text = mark_selected_from_click
                                    }
                                } else {
                                    mSearchView.text = address!!.getAddressLine(0)
                                }

                                mActionButton.isEnabled = true

                                // Inside the area the pin and button colors follow the current
                                // mode, secondary for pickup and primary for dropoff, and the
                                // action button becomes usable.
                                if (isInArea) {
                                    mActionButton.alpha = 1.0f
                                    img_not_available_area.visibility = View.GONE
                                    txt_not_available_area.visibility = View.GONE
                                    progressBarLoading.visibility = View.GONE
                                    mPinView.visibility = View.VISIBLE

                                    if (activity!!.actionIsPickup) {
                                        DrawableManagement.setImageDrawable(ShotlApplication.appContext,
                                                mPinView, R.drawable.pin_pickup, R.color.colorSecundary)
                                        mActionButton.setBackgroundResource(R.drawable.shotl_secondary_button)
                                    } else {
                                        DrawableManagement.setImageDrawable(ShotlApplication.appContext,
                                                mPinView, R.drawable.pin_dropoff, R.color.colorPrimary)
                                        mActionButton.setBackgroundResource(R.drawable.shotl_primary_button)
                                    }

                                    mSearchView.setTextColor(ContextCompat.getColor(activity!!,
                                            R.color.sh_blue_gray))

                                    canContinue = true
                                }
                            }
                        }
                    })

                    mGeocodeTask?.execute()
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Logs whether the platform reports a Geocoder backend as available.
                    Log.e(TAG, "Geocode is Present: " + Geocoder.isPresent())
                }
            }
        })

        //helps to store place name when clicked
        mMap!!.setOnMarkerClickListener(object : GoogleMap.OnMarkerClickListener {
            override fun onMarkerClick(marker: Marker): Boolean {
                Log.d(TAG, "[MARK] " + marker.title)
                mark_selected = true
                // Returning false keeps the map's default marker handling, which moves the camera
                // to the marker. The camera stop that follows then shows this title in the search
                // box.
                mark_selected_from_click = if(marker.title != null) marker.title else ""
                return false
            }
        })

    }

    override fun undonePickupListener() {
        // Puts the screen back into pickup mode and pans back to the old pickup at the current
        // zoom before the start point is cleared. That pan starts a new stop and geocode cycle.
        activity?.actionIsPickup = true
        if (mMap != null && mStartPoint?.location != null) {
            mMap!!.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    mStartPoint!!.location,
                    mMap!!.cameraPosition.zoom
                ),
                400,
                null
            )
        }
        mStartPoint = null
        mMarkerPickup?.remove()
        mActionButton.text = getString(R.string.set_pickup)
        mActionButton.setBackgroundResource(R.drawable.shotl_secondary_button)
    }


    override fun onDestroy() {
        // Unregisters from the activity and detaches the presenter before the framework destroy,
        // then destroys the map.
        activity?.unRegisterUndonePickup()
        presenter?.detachView()
        super.onDestroy()
        mapFragment?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        // Forwards low-memory events to the map fragment.
        mapFragment?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Lets the map fragment add its own state to the same bundle that setMap later passes to
        // onCreate.
        mapFragment?.onSaveInstanceState(outState)
    }

}
