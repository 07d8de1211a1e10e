/*
 * Lets the user pick a favourite place by panning a map under a fixed pin. Each time the camera
 * stops, the point under the centre view is reverse-geocoded, and once an address line comes back
 * the accept button is enabled and the location is kept for the summary step. Lifecycle callbacks
 * are passed on to the map fragment, and the presenter's location provider is connected on start,
 * updated on resume, stopped on pause and disconnected on stop. The camera listeners write
 * canContinue and locationToSave, and the accept click reads them. The location from the calling
 * intent is passed unchanged to the summary screen and to back navigation.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Point
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IMapFavorite
import com.sysania.shotl.R
import com.sysania.shotl.ShotlApplication
import com.sysania.shotl.Utils.ConnectivityChecker
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.OnAddressCalculated
import com.sysania.shotl.Utils.ReverseGeocodeLookupTask
import com.sysania.shotl.Utils.SignalType
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions

import kotterknife.bindView

/**
 * Acts as the presenter's view, receiving camera moves and signal banners, and as the map-ready
 * callback for the fragment's asynchronous map.
 */
class MapFavoriteActivity : BaseActivity(), IMapFavorite.View, OnMapReadyCallback, ConnectivityChecker.Consumer {

    private val TAG = MapFavoriteActivity::class.java.simpleName

    private val activityViewLayout: RelativeLayout by bindView(R.id.activity_map_favorite)
    override fun getActivityView(): View = activityViewLayout

    override fun getLayoutID(): Int = R.layout.activity_map_favorite

    private val toolbar: Toolbar by bindView(R.id.toolbar)

    private val layoutMsgNoConnectivity: RelativeLayout by bindView(R.id.layout_alert_no_connectivity)
    private val msgNoConnectivity: TextView by bindView(R.id.txt_no_signal)
    internal val progressBarLoading: ProgressBar by bindView(R.id.progress_bar_loading)

    private var mapFragment: SupportMapFragment? = null
    internal var mGeocodeTask: ReverseGeocodeLookupTask? = null
    internal var mMap: GoogleMap? = null

    internal val mCenterView: View by bindView(R.id.centerView)
    internal val mPinView: ImageView by bindView(R.id.pinView)
    internal val txtAddress: TextView by bindView(R.id.txt_address)
    internal val btnAccept: Button by bindView(R.id.actionButton)

    /**
     * Set to false as soon as the camera starts moving, and true only after the geocoder returns a
     * non-null first address line for the new centre.
     */
    internal var canContinue : Boolean = false
    /**
     * Holds the last geocoded centre. It is not cleared when the camera moves, so canContinue is
     * what keeps a stale value from being submitted.
     */
    internal var locationToSave : ShotlLocation? = null

    /**
     * Built during field initialisation with this activity, before onCreate runs. It only gets its
     * view in onCreate through attachView.
     */
    private val presenter = DependencyProvider.provideMapFavoritePresenter(this)
    private var currentLocation: ShotlLocation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before the intent, map and listeners are set up, so the presenter has a view
        // for any callback those steps start.
        presenter.attachView(this, this)
        getInfoIntent()
        setToolbar()
        // Passing savedInstanceState lets the map fragment restore its own state.
        setMap(savedInstanceState)
        setListeners()
    }

    // Lifecycle Map

    override fun onStart() {
        super.onStart()
        // The location provider is connected here, before onResume asks for updates, and
        // disconnected in onStop.
        presenter.connectLocationProvider()
        mapFragment?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapFragment?.onResume()
        presenter.startLocationsUpdates()
        presenter.goToCurrentLocation()
        // A new connectivity check runs on every resume, not only the first.
        ConnectivityChecker(this@MapFavoriteActivity).execute()
    }


    override fun onPause() {
        // Updates stop before super.onPause, mirroring the order used in onResume.
        presenter.stopLocationsUpdates()
        super.onPause()
        mapFragment?.onPause()
    }

    override fun onStop() {
        presenter.disconnectLocationProvider()
        super.onStop()
        mapFragment?.onStop()
    }

    override fun onDestroy() {
        // The view is detached before super.onDestroy, so the presenter drops its reference to
        // this activity.
        presenter.detachView()
        super.onDestroy()
        mapFragment?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapFragment?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapFragment?.onSaveInstanceState(outState)
    }

    // UI Methods

    private fun getInfoIntent() {
        // getCallingIntent leaves the extra out for a null location, which then stays null.
        currentLocation = intent.getSerializableExtra(CURRENT_LOCATION) as ShotlLocation?
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        title = getString(R.string.find_location_on_the_map)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.toolbar_text_color))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setMap(savedInstanceState: Bundle?) {
        // The non-null cast requires the layout to hold a SupportMapFragment with id map,
        // otherwise it throws here.
        mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment?.onCreate(savedInstanceState)
        // Until onMapReady runs, mMap stays null and moveCameraToUserLocation returns false.
        mapFragment?.getMapAsync(this)
    }

    private fun setListeners() {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        btnAccept.setOnClickListener {
            // Are all valid?
            if(canContinue && presenter.checkConnectivity()) {
                // The place carries only the picked location, and the string selects the create
                // mode of the summary screen.
                goToSummaryFavorite(Place(null, null, null, locationToSave), currentLocation, "CREATE_FAVORITE")
            }
        }
    }


    /**
     * Returns false while the map is not ready yet. Each successful call adds a new marker centred
     * on the position and animates to zoom 13 over 1000 ms.
     */
    override fun moveCameraToUserLocation(currentLocation: Location): Boolean {

        if (mMap != null) {
            val icon = BitmapDescriptorFactory.fromResource(R.drawable.current_location)
            val markerOptions = MarkerOptions().position(LatLng(currentLocation.latitude, currentLocation.longitude))
                    .icon(icon).anchor(0.5f, 0.5f)
            mMap!!.addMarker(markerOptions)
            mMap!!.animateCamera(CameraUpdateFactory
                    .newLatLngZoom(LatLng(currentLocation.latitude, currentLocation.longitude), 13f), 1000,
                    null)
            return true
        }

        return false
    }

    /**
     * The banner resets to full opacity, waits 2000 ms, then fades over 1000 ms, so it is gone
     * about 3 s after the call. A repeat call restarts the fade.
     */
    override fun showMsgNoConnectivity(signalType: SignalType.Connectivity) {
        setVisibility(layoutMsgNoConnectivity, UIVisibility.Show)

        when (signalType) {
            SignalType.Connectivity.NO_SIGNAL -> msgNoConnectivity.text = getString(R.string.no_network_connection)
            SignalType.Connectivity.LOW -> msgNoConnectivity.text = getString(R.string.slow_network_connection)
            else -> msgNoConnectivity.text = getString(R.string.no_network_connection)
        }

        layoutMsgNoConnectivity.alpha = 1f
        layoutMsgNoConnectivity.animate()
                .setInterpolator(LinearInterpolator())
                .setDuration(1000)
                .alpha(0f)
                .setStartDelay(2000)
                .start()
    }

    /**
     * Uses the same banner and text view as the connectivity message, so whichever call came last
     * sets the text shown.
     */
    override fun showMsgNoSignalGPS(signalType: SignalType.GPS) {
        setVisibility(layoutMsgNoConnectivity, UIVisibility.Show)

        when (signalType) {
            SignalType.GPS.NO_SIGNAL -> msgNoConnectivity.text = getString(R.string.no_gps)
            SignalType.GPS.POOR -> msgNoConnectivity.text = getString(R.string.weak_gps)
            else -> msgNoConnectivity.text = getString(R.string.no_gps)
        }

        layoutMsgNoConnectivity.alpha = 1f
        layoutMsgNoConnectivity.animate()
                .setInterpolator(LinearInterpolator())
                .setDuration(1000)
                .alpha(0f)
                .setStartDelay(2000)
                .start()
    }

    /**
     * The normal back handling runs first, then the add-favourite screen opens with the same
     * location this screen received.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        goToAddFavorite(currentLocation)
    }

    // LifeCycle MAPS

    override fun onMapReady(googleMap: GoogleMap) {
        // Stored first, so that camera moves requested from here on find a map.
        mMap = googleMap


        // Permission is asked only when both fine and coarse location are denied, with request
        // code 1600. Map setup below continues whatever the outcome.
        if (ActivityCompat.checkSelfPermission(ShotlApplication.appContext!!, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(ShotlApplication.appContext!!, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    1600)
        }


        mMap!!.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.google_maps_style))

        val mapUISettings = mMap!!.uiSettings
        mapUISettings.isRotateGesturesEnabled = false


        // Any camera move puts the screen into its loading state: loading pin, spinner, empty
        // address and a blocked accept button.
        mMap!!.setOnCameraMoveStartedListener { _ ->
            Log.d(TAG, "[LOADING_MAP] setOnCameraMoveStartedListener()")

            btnAccept.isEnabled = false

            mPinView.setImageResource(R.drawable.pin_loading_background)
            setVisibility(progressBarLoading, UIVisibility.Show)
            txtAddress.text = ""
            canContinue = false
        }


        // Cancels the previous lookup before starting one for the new resting position.
        mMap!!.setOnCameraIdleListener {
            Log.d(TAG, "[LOADING_MAP] setOnCameraIdleListener()")
            //whenever the camera is idle the center view's location will be tracked
            if (mGeocodeTask != null) {
                mGeocodeTask?.cancel(true)
            }

            // Converts the centre view's x and y pixel position into the LatLng the map shows at
            // that screen point.
            val locationOnTap = mMap!!.projection.fromScreenLocation(Point(mCenterView.x.toInt(), mCenterView.y.toInt()))
            try {

                mGeocodeTask = ReverseGeocodeLookupTask(ShotlApplication.appContext,locationOnTap, object : OnAddressCalculated {
                    override fun onTaskCompleted(addressFromGeocoder: Address?) {
                        // A null address or null first line leaves the spinner showing and accept
                        // disabled until the camera moves again.
                        if (addressFromGeocoder?.getAddressLine(0) != null) {
                            setVisibility(progressBarLoading, UIVisibility.Hide)
                            mPinView.setImageResource(R.drawable.pin_pickup)
                            txtAddress.text = addressFromGeocoder.getAddressLine(0)
                            btnAccept.isEnabled = true
                            canContinue = true
                            // The saved location pairs the tapped coordinates with the same first
                            // address line shown to the user.
                            locationToSave = ShotlLocation(LatLng(locationOnTap.latitude, locationOnTap.longitude), addressFromGeocoder.getAddressLine(0))
                        }
                    }
                })
                mGeocodeTask?.execute()


            } catch (ex: Exception) {
                // If building or starting the lookup fails, the error is logged along with whether
                // a Geocoder backend exists, and the screen stays in its loading state.
                ex.printStackTrace()
                Log.e(TAG, "Geocode is Present: ${Geocoder.isPresent()}")
            }
        }
    }

    companion object {

        /**
         * The extra key shared by getCallingIntent and getInfoIntent.
         */
        private val CURRENT_LOCATION = "CURRENT_LOCATION"

        /**
         * Builds the intent that opens this screen. A null location adds no extra, so
         * getInfoIntent reads back null.
         */
        fun getCallingIntent(context: Context, currentLocation: ShotlLocation?): android.content.Intent {
            val intent = android.content.Intent(context, MapFavoriteActivity::class.java)
            // The extra is omitted for null; getInfoIntent then keeps a null location.
            if (null != currentLocation)
                intent.putExtra(CURRENT_LOCATION, currentLocation)
            return intent
        }
    }
}
