/*
 * Shows a ride in progress on a Google map: the booked vehicle, the pickup and later the dropoff
 * pins, the first route, nearby vehicles and the user's own position. A presenter is attached in
 * onCreate and pushes updates through the IConfirmedRide.View methods, while most values shown are
 * read from the shared Singleton's currentService. The map arrives asynchronously in onMapReady,
 * and until then the map-drawing methods add nothing. Presenter work is paired with the lifecycle:
 * the location provider runs from onStart to onStop, requests and location updates from onResume
 * to onPause, and the view is detached in onDestroy. Whether the camera follows the car is held in
 * carCenterOfCamera, cleared by touching the map during status 1 and restored by the center
 * button.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sysania.shotl.Domain.Model.Entities.Car
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.Model.Entities.Stop
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IConfirmedRide
import com.sysania.shotl.Presentation.View.Adapters.StopAdapter
import com.sysania.shotl.Utils.ConnectivityChecker
import com.sysania.shotl.Utils.LatLngInterpolator
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.MapsManagement
import com.sysania.shotl.Utils.MarkerAnimation
import com.sysania.shotl.Utils.SHDate
import com.sysania.shotl.Utils.SignalType
import com.sysania.shotl.Utils.Singleton
import com.sysania.shotl.Utils.TouchableWrapper
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.floatingactionbutton.FloatingActionButton

import kotterknife.bindView

import com.sysania.shotl.R

/**
 * Acts as the presenter's view and also as the map-ready, map-click, map-touch and connectivity
 * callback, so every callback runs against the same marker and camera state held in the fields
 * below.
 */
class ConfirmedRideActivity:
        BaseActivity(),
        IConfirmedRide.View,
        OnMapReadyCallback,
        GoogleMap.OnMapClickListener,
        TouchableWrapper.OnTouchMap,
        ConnectivityChecker.Consumer {

    private val TAG = ConfirmedRideActivity::class.java.simpleName

    private val activityView: RelativeLayout by bindView(R.id.activity_confirmed_ride)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val layoutMsgNoConnectivity: RelativeLayout by bindView(R.id.layout_alert_no_connectivity)
    private val msgNoConnectivity: TextView by bindView(R.id.txt_no_signal)
    private val overMapDriverName: TextView by bindView(R.id.overMapDriverName)
    private val overMapCarModel: TextView by bindView(R.id.overMapCarModel)
    private val btnInfoRoute: Button by bindView(R.id.btnInfoRoute)
    private val btnCentrar: FloatingActionButton by bindView(R.id.centerCamera)

    /**
     * Captured in onCreateOptionsMenu; while it is still null, hideCancelButton has no effect.
     */
    private var menu: Menu? = null
    /**
     * Created in initPopup; a showStops call made before that does nothing.
     */
    private var stopAdapter: StopAdapter? = null
    /**
     * Null until onMapReady, so marker methods called earlier either check it or add nothing
     * through the safe call.
     */
    private var mMap: GoogleMap? = null
    private var markerPickup: Marker? = null
    private var markerDropoff: Marker? = null
    /**
     * Only one user marker exists at a time, because showUserLocation removes the old one before
     * adding the new one.
     */
    private var userMarker: Marker? = null
    private var carMarker: Marker? = null
    /**
     * Both option objects are reused for every marker they create, so each addMarker copies
     * whatever icon, anchor, alpha and position were last set on them.
     */
    private var optionsCar = MarkerOptions()
    private var optionsOtherCars = MarkerOptions()
    private var icon: Bitmap? = null
    /**
     * Stays null if building the descriptor failed, and vehicle markers are then drawn without the
     * custom icon.
     */
    private var iconVehicle: BitmapDescriptor? = null
    /**
     * The location from the previous updateCarMarker call, used as the start point for the
     * distance and the heading of the next move.
     */
    private var oldCarLocation: ShotlLocation? = null
    /**
     * One-element output buffer for Location.distanceBetween, shared by the own-car and other-car
     * updates and read right after each call.
     */
    private val distanceTraveled = FloatArray(1)
    private val latLngInterpolator = LatLngInterpolator.Spherical()
    private var routeToPickup: Polyline? = null
    /**
     * Nearby vehicles drawn on the map, keyed by car id; each entry's marker and position are the
     * baseline for the next update.
     */
    private var otherCarsInMap: MutableMap<String, Car> = HashMap()
    private val singleton = Singleton.getInstance()

    /**
     * While true, status-1 car updates and the center button move the camera to the car.
     */
    private var carCenterOfCamera = true
    /**
     * Remains true until a non-empty list arrives, so empty lists before that draw nothing and
     * skip the removal sweep.
     */
    private var firstTimeOtherCars = true
    /**
     * Only the value 1 changes behaviour here: it enables camera following in updateCarMarker and
     * lets map touches stop it.
     */
    private var status: Int = 0

    // Popups
    private var popupRute: Dialog? = null
    private var dialog: Dialog? = null

    /**
     * Built while the activity is constructed, with the activity itself as its view.
     */
    private var presenter: IConfirmedRide.Presenter = DependencyProvider.provideConfirmedRidePresenter(this)

    override fun getActivityView(): View = activityView

    override fun getLayoutID() = R.layout.activity_confirmed_ride

    companion object {

        /**
         * Builds a plain explicit intent for this screen with no extras.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ConfirmedRideActivity::class.java)
        }
    }

    /*
     *
     * LIFE CYCLE EVENTS
     *
     */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MapsInitializer.initialize(applicationContext)
        presenter.attachView(this, this)
        // initVariables must run before the map can become ready and before the cancel menu item
        // is used, because it creates the dialog and the vehicle icon those paths need.
        initVariables()
        initPopup()
        setToolbar()
        // Starts the async map load; onMapReady runs later and draws everything that depends on
        // the map.
        setFragment()
        setDriverAndCar()
        setListenners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {

        // Inflate the menu; this adds items to the action bar if it is present.
        menuInflater.inflate(R.menu.activity_booked_ride, menu)
        // Kept so hideCancelButton can find the cancel item later.
        this.menu = menu
        return true
    }

    /**
     * Each handled item returns true, and anything else falls through to the base class, which
     * also covers the toolbar's own actions.
     */
    override fun onOptionsItemSelected(item: MenuItem) = when (item.itemId) {
        R.id.action_cancel -> {
            showCancelView()
            true
        }
        R.id.action_terms -> {
            goToTermsAndConditions()
            true
        }
        R.id.action_policy -> {
            goToPrivacyPolicy()
            true
        }
        R.id.action_imprint -> {
            goToImprint()
            true
        }
        R.id.action_acknoledgments -> {
            goToAcknowledgments()
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Reuses the single dialog from initVariables and replaces its content on every call, so the
     * yes and no listeners are attached to fresh views each time.
     */
    private fun showCancelView() {
        dialog?.setContentView(R.layout.popup_cancel_service)
        val btnYes = dialog?.findViewById<View>(R.id.btnYes) as TextView
        val btnNo = dialog?.findViewById<View>(R.id.btnNo) as TextView

        // Confirming asks the presenter to cancel and then closes the dialog; the screen itself
        // stays open.
        btnYes.setOnClickListener {
            presenter.cancelService()
            dialog?.dismiss()
        }

        btnNo.setOnClickListener { dialog?.dismiss() }

        dialog?.show()
    }

    private fun initVariables() {
        dialog = Dialog(this)
        // The drawable is decoded once and reused for the own vehicle and every other vehicle
        // marker.
        icon = BitmapFactory.decodeResource(resources, R.drawable.bus_top)
        // Scale the vehicle icon
        val scaledBitmap = Bitmap.createScaledBitmap(icon!!, (icon!!.width * 0.75f).toInt(), (icon!!.height * 0.75f).toInt(), true)
        try {
            iconVehicle = BitmapDescriptorFactory.fromBitmap(scaledBitmap)
        } catch (e: Exception) {
            Log.e(TAG, "It can't be shown")
        }
    }

    private fun initPopup() {
        // A full-screen dialog is built once here and only shown or dismissed afterwards, so its
        // list and texts are filled when the activity is created.
        popupRute = Dialog(this, android.R.style.Theme_Wallpaper_NoTitleBar_Fullscreen)
        popupRute?.setContentView(R.layout.popup_info_route)
        val recyclerViewStops = popupRute?.findViewById<View>(R.id.rv_route) as RecyclerView
        recyclerViewStops.layoutManager = LinearLayoutManager(this)
        stopAdapter = StopAdapter()
        recyclerViewStops.adapter = stopAdapter
        // Fills the list from the stops known at creation, and later showStops calls from the
        // presenter replace them.
        showStops(singleton.currentService.stops)
        val popUpNext = popupRute?.findViewById<View>(R.id.close_popup) as Button?
        val txtDriverName = popupRute?.findViewById<View>(R.id.driver_name) as TextView?
        val txtCarNumber = popupRute?.findViewById<View>(R.id.car_number) as TextView?
        txtDriverName?.text = singleton.currentService.car?.driver ?: ""
        // An empty text is shown when the car, or its driver or model, is null.
        txtCarNumber?.text = singleton.currentService.car?.model ?: ""
        popUpNext?.setOnClickListener { popupRute?.dismiss() }
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.toolbar_text_color))
        title = getString(R.string.ride_in_progress)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setFragment() {
        // The map fragment comes from the layout, and getMapAsync calls onMapReady on this
        // activity once the map is available.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)
    }

    private fun setDriverAndCar() {
        overMapDriverName.text = singleton.currentService.car?.driver ?: ""
        overMapCarModel.text = singleton.currentService.car?.model ?: ""
    }

    private fun setListenners() {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        btnInfoRoute.setOnClickListener { openPopupRoute() }
        // Restores camera following, hides the button again and moves to the last known car
        // position at the current zoom over 500 ms; without a known position, only the flag and
        // the button change.
        btnCentrar.setOnClickListener {
            carCenterOfCamera = true
            btnCentrar.visibility = View.GONE
            if (oldCarLocation != null)
                mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(
                        oldCarLocation?.location, mMap?.cameraPosition?.zoom!!
                ), 500, null)
        }
    }

    private fun openPopupRoute() {
        popupRute?.show()
    }

    /**
     * Builds a geo URI with the coordinates and the address as query, targets the Maps app and
     * starts it only if that app can handle the intent; any exception is logged.
     */
    private fun openLocationOnGoogleMaps(location: ShotlLocation) {
        try {
            val gmmIntentUri = Uri.parse("geo:" + location.location.latitude + "," + location.location.longitude + "?q=" + location.addr)
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
            mapIntent.setPackage("com.google.android.apps.maps")
            if (mapIntent.resolveActivity(packageManager) != null) startActivity(mapIntent)
        } catch (e: Exception) {
            Log.e(TAG, "Can't open Google Maps with this location.")
        }
    }

    /*
     *
     * IConfirmedRide.View IMPLEMENTATION
     *
     */

    override fun onMapReady(googleMap: GoogleMap) {
        // Stored first so the drawing calls below, which go through mMap, can reach the map.
        mMap = googleMap

        // Customise the styling of the base map using a JSON object defined
        // in a raw resource file.
        mMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.google_maps_style))

        // Restrict the different map gestures
        mMap?.uiSettings?.isRotateGesturesEnabled = false
        try {
            // The camera jumps to the pickup at zoom 13 and then animates to zoom 13 over two
            // seconds; a null pickup throws here and sends the user to loading.
            mMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(singleton.currentService.pickup!!.location, 13f))
            // Animate the zoom of the map
            mMap?.animateCamera(CameraUpdateFactory.zoomTo(13f), 2000, null)
            // If any step in this block throws, for example on a null pickup or a null car
            // location, the remaining steps are skipped and goToLoading runs instead.
            drawPins()
            // Print route with the polyline when the map is ready
            if (singleton.currentService.shotlRoutes.isNotEmpty())
                // Only the first route is drawn, and it is kept so clearMap can remove it later.
                routeToPickup = MapsManagement.printRoute(mMap, singleton.currentService.shotlRoutes[0])
            // Show Vehicles
            updateCarMarker(singleton.currentService.car?.currentLocation!!, 0)
            updateOtherCars(singleton.currentService.otherCars)
        } catch (e: Exception) {
            goToLoading()
        }

        // Registered after the try block, so map clicks refresh the info windows even when drawing
        // failed.
        mMap?.setOnMapClickListener(this)
    }

    /**
     * Draw the pickup marker
     */
    private fun drawPins() {
        // Both pickup and dropoff must be present, even though only the pickup pin is drawn here;
        // otherwise no pickup marker exists and updateTimePickup has nothing to change.
        if (singleton.currentService.pickup != null &&
                singleton.currentService.dropoff != null) {
            // -----------------------PICKUP----------------------------------------
            // Customise and draw the pickup marker
            val timePickup = getString(R.string.pickup_in_min, singleton.currentService.minutesToPickup)
            val addrPickup = singleton.currentService.pickup!!.addr
            val markerOptions = MarkerOptions()
            markerOptions.position(singleton.currentService.pickup!!.location)
            // Customise marker icon
            markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_pickup))
            markerOptions.title(timePickup)
            markerOptions.snippet(addrPickup)
            // Draw marker pickup in the map
            markerPickup = mMap?.addMarker(markerOptions)
            markerPickup?.showInfoWindow()

            Log.d(TAG, "------------------------------------------------------------------------------------")
            Log.d(TAG, "timestamp (${singleton.currentService.timestamp}): ${SHDate.getHourByTimestamp(singleton.currentService.timestamp)}")
            Log.d(TAG, "etd (${singleton.currentService.etd}): ${SHDate.getHourByTimestamp(singleton.currentService.etd)}")
            Log.d(TAG, "pickup in: ${singleton.currentService.minutesToPickup} min")
            Log.d(TAG, "------------------------------------------------------------------------------------")
        }
    }

    /**
     * Show or update the position of the user
     * @param location
     */
    override fun showUserLocation(location: Location) {
        // Nothing happens without a map; otherwise the previous user marker is removed and a new
        // one is added at the given coordinates.
        if (mMap != null) {
            hideUserLocation()
            val icon = BitmapDescriptorFactory.fromResource(R.drawable.current_location)
            val options = MarkerOptions()
                    .position(LatLng(location.latitude, location.longitude))
            options.icon(icon)
            // Set center marker icon (anchor) for the rotation effect
            options.anchor(0.5f, 0.5f)
            userMarker = mMap?.addMarker(options)
        }
    }

    /**
     * Remove of the map the pin of the user
     */
    override fun hideUserLocation() {
        userMarker?.remove()
    }

    /**
     * Draw and animate the location of the driver
     * @param location
     * @param status
     */
    override fun updateCarMarker(location: ShotlLocation, status: Int) {
        // A null previous location or a marker not drawn yet (no map at the first fix) means the
        // marker is created rather than animated. onMapReady passes status 0 here, so the first
        // draw never moves the camera away from the pickup.
        if(oldCarLocation == null || carMarker == null) {
            // The car marker is not draw yet
            // Customise and draw the car marker
            optionsCar.position(location.location)
            iconVehicle?.let { optionsCar.icon(it) }
            // Set center marker icon (anchor) for the rotation effect
            optionsCar.anchor(0.5f, 0.5f)
            // Stays null when the map is not ready yet, so the next call takes this branch again
            // and tries to create the marker.
            carMarker = mMap?.addMarker(optionsCar)
            // Only during status 1 does the first draw open the info window and, if following is
            // on, center the camera at the current zoom, or at 17 if the zoom can't be read.
            if (status == 1) {
                carMarker?.showInfoWindow()
                if (carCenterOfCamera)
                    mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(location.location, mMap?.cameraPosition?.zoom ?: 17f), 1000, null)
            }
        } else {
            var updateCarMarker = false
            try {
                // Any exception here, for example from a null old location, is only logged, and
                // the marker stays where it is.
                Location.distanceBetween(oldCarLocation!!.latitude, oldCarLocation!!.longitude, location.latitude, location.longitude, distanceTraveled)
                // Round the distance
                val distance = Math.round(distanceTraveled[0])
                // Distance is rounded to whole metres: a move of 4.4 m rounds to 4 and is ignored,
                // while 4.6 m rounds to 5 and is animated with a new heading.
                if (distance >= 5) {
                    val rotationIcon = getRotationIcon(location, oldCarLocation!!)
                    MarkerAnimation.animateMarkerToGB(carMarker, location.location, latLngInterpolator, rotationIcon.toFloat())
                    updateCarMarker = true
                }
            } catch (e: Exception) {
                Log.e(TAG, "Marker vehicle animation error")
            }
            // The camera follows only when the marker actually moved, the status is 1 and
            // following has not been stopped by a touch.
            if (status == 1 && updateCarMarker) {
                // Center the car in the camera
                if (carCenterOfCamera)
                    mMap?.animateCamera(CameraUpdateFactory.newLatLngZoom(location.location, mMap?.cameraPosition?.zoom ?: 17f), 1000, null)
            }
        }
        // Updated even when the move was too short to animate, so the next distance is measured
        // from this call and not from where the marker was last drawn.
        this.oldCarLocation = location
    }

    /**
     * Calculate the angle between 2 locations
     * @param currentLocation
     * @param oldCarLocation
     * @return angle
     */
    private fun getRotationIcon(currentLocation: ShotlLocation, oldCarLocation: ShotlLocation): Double {
        // Differences are old minus current, so atan2 gives the angle of the step seen from the
        // new point. Converting to degrees and adding 270 gives a result between 90 and 450; for
        // example, a move due north gives 180 + 270 = 450, which matches 90, and a move due east
        // gives -90 + 180 + 270 = 360.
        val wayLongitude = (oldCarLocation.longitude - currentLocation.longitude)
        val wayLatitude = (oldCarLocation.latitude - currentLocation.latitude)
        return 180 * Math.atan2(wayLongitude, wayLatitude) / Math.PI + 180 + 90
    }

    /**
     * Update the pickup time shown in the pickup marker
     */
    override fun updateTimePickup() {
        // Requires the map, a positive timestamp and a pickup; it only changes markerPickup, so it
        // does nothing if drawPins never created that marker.
        if (mMap != null && singleton.currentService.timestamp > 0 && singleton.currentService.pickup != null) {
            Log.d(TAG, "timestamp (${singleton.currentService.timestamp}): ${SHDate.getHourByTimestamp(singleton.currentService.timestamp)}")
            Log.d(TAG, "etd (${singleton.currentService.etd}): ${SHDate.getHourByTimestamp(singleton.currentService.etd)}")
            Log.d(TAG, "pickup in: ${singleton.currentService.minutesToPickup} min")
            Log.d(TAG, "------------------------------------------------------------------------------------")
            val timePickup = getString(R.string.pickup_in_min, singleton.currentService.minutesToPickup)
            val addrPickup = singleton.currentService.pickup!!.addr
            markerPickup?.title = timePickup
            markerPickup?.snippet = addrPickup
            markerPickup?.showInfoWindow()
        }
    }

    /**
     * Draw the others car around the user
     * @param otherCars
     */
    override fun updateOtherCars(otherCars: List<Car>) {
        if (firstTimeOtherCars) {
            if (otherCars.isNotEmpty()) {
                // The first non-empty batch draws every car at half opacity and records it in
                // otherCarsInMap; a car with a null location or id throws here.
                iconVehicle?.let { optionsOtherCars.icon(it) }
                // Set center marker icon (anchor) for the rotation effect
                optionsOtherCars.anchor(0.5f, 0.5f)
                // Change the opacity of the car marker
                optionsOtherCars.alpha(0.5f)
                for (i in otherCars.indices) {
                    optionsOtherCars.position(otherCars[i].currentLocation!!.location)
                    // The created marker is stored on the car object itself, and later updates
                    // reuse it through otherCarsInMap.
                    otherCars[i].marker = mMap?.addMarker(optionsOtherCars)
                    otherCars[i].isInMap = true
                    // Save the new car in the hashMap of cars
                    otherCarsInMap[otherCars[i].id!!] = otherCars[i]
                }
                firstTimeOtherCars = false
            }
        } else {
            for (car in otherCars) {
                var rotate = true
                // The car exist in the map
                if (otherCarsInMap[car.id] != null) {
                    // Move the car in the map if the position is different
                    car.marker = otherCarsInMap[car.id]?.marker
                    try {
                        Location.distanceBetween(
                                otherCarsInMap[car.id]!!.currentLocation!!.latitude,
                                otherCarsInMap[car.id]!!.currentLocation!!.longitude,
                                car.currentLocation!!.latitude,
                                car.currentLocation!!.longitude,
                                distanceTraveled)
                        // Round the distance
                        val distance = Math.round(distanceTraveled[0])
                        rotate = distance >= 5
                        if (rotate) {
                            val rotationIcon = getRotationIcon(car.currentLocation!!, otherCarsInMap[car.id]!!.currentLocation!!)
                            // The heading is taken from the stored position to the new one, so a
                            // car that stays put keeps its last rotation.
                            MarkerAnimation.animateMarkerToGB(otherCarsInMap[car.id]!!.marker!!, car.currentLocation!!.location, latLngInterpolator, rotationIcon.toFloat())
                        }
                    } catch (e: Exception) {
                        Log.e("Marker", "Marker vehicle animation error")
                    }
                } else {
                    // Draw the car in the map
                    iconVehicle?.let { optionsOtherCars.icon(it) }
                    // Set center marker icon (anchor) for the rotation effect
                    optionsOtherCars.anchor(0.5f, 0.5f)
                    // Change the opacity of the car marker
                    optionsOtherCars.alpha(0.5f)
                    optionsOtherCars.position(car.currentLocation!!.location)
                    car.marker = mMap?.addMarker(optionsOtherCars)
                }
                // Flags the car as seen in this update, and storing it replaces the old entry so
                // its position becomes the baseline for the next comparison.
                car.isInMap = true
                // Update car in the list
                otherCarsInMap[car.id!!] = car
            }

            // Remove cars no longer near the user
            val iterator = otherCarsInMap.keys.iterator()
            while (iterator.hasNext()) {
                val car = otherCarsInMap[iterator.next()]
                // Cars from the first batch are still flagged at the first sweep, so one missing
                // from the second list survives that sweep and is removed only on the third
                // update.
                val isCarInRange = car?.isInMap!!
                if (!isCarInRange) {
                    // Remove car marker
                    car!!.marker?.remove()
                    iterator.remove()
                }
                car!!.isInMap = false
            }
        }
    }

    /**
     * Hides the cancel action from the menu; it does nothing if the menu has not been created yet.
     */
    override fun hideCancelButton() {
        menu?.findItem(R.id.action_cancel)?.isVisible = false
    }

    override fun updateStatus(status: Int) {
        this.status = status
    }

    override fun showStops(stopList: List<Stop>) {
        stopAdapter?.setStops(stopList)
    }

    /**
     * Each call adds another dropoff marker and keeps only the latest in markerDropoff; from then
     * on, map clicks refresh dropoff times instead of pickup times. A null dropoff throws here.
     */
    override fun showPinDropoff() {
        if (mMap != null) {
            // Customise and draw the dropoff marker
            val options = MarkerOptions()
            options.position(singleton.currentService.dropoff!!.location)
            // Customise marker icon
            options.icon(BitmapDescriptorFactory.fromResource(R.drawable.pin_dropoff))
            options.title(getString(R.string.dropoff_in))
            // The snippet is the minute count followed by the localized minute word in upper case,
            // so 7 minutes with "min" reads "7 MIN".
            options.snippet("${singleton.currentService.minutesToDropoff} ${(resources.getString(R.string.min)).toUpperCase()}")
            markerDropoff = mMap?.addMarker(options)
            markerDropoff?.showInfoWindow()
        }
    }

    /**
     * Does not check the map; if no dropoff pin exists yet, only the log lines run.
     */
    override fun updateTimeDropoff() {
        Log.d(TAG, "timestamp (${singleton.currentService.timestamp}): ${SHDate.getHourByTimestamp(singleton.currentService.timestamp)}")
        Log.d(TAG, "eta (${singleton.currentService.eta}): ${SHDate.getHourByTimestamp(singleton.currentService.eta)}")
        Log.d(TAG, "dropoff in: ${singleton.currentService.minutesToDropoff} min")
        Log.d(TAG, "------------------------------------------------------------------------------------")
        val etaDropoff = "${singleton.currentService.minutesToDropoff} ${(resources.getString(R.string.min)).toUpperCase()}"
        markerDropoff?.snippet = etaDropoff
        markerDropoff?.showInfoWindow()
    }

    /**
     * Removes only the pickup pin and the route; the car, dropoff and other markers stay on the
     * map.
     */
    override fun clearMap() {
        if (mMap != null) {
            markerPickup?.remove()
            routeToPickup?.remove()
        }
    }

    /**
     * Touching the map stops camera following and offers the center button, but only during status
     * 1.
     */
    override fun onMapTouched() {
        if (status == 1) {
            carCenterOfCamera = false
            btnCentrar.visibility = View.VISIBLE
        }
    }

    /**
     * The banner is shown fully opaque, waits two seconds and fades out over one second; it stays
     * visible at zero opacity, and a new call resets the opacity and restarts the fade.
     */
    override fun showMsgNoConnectivity(signalType: SignalType.Connectivity) {
        setVisibility(layoutMsgNoConnectivity, UIVisibility.Show)
        when (signalType) {
            SignalType.Connectivity.NO_SIGNAL -> msgNoConnectivity.text = getString(R.string.no_network_connection)
            SignalType.Connectivity.LOW -> msgNoConnectivity.text = getString(R.string.slow_network_connection)
            else -> msgNoConnectivity.text = getString(R.string.no_network_connection)
        }
        // Hide animation
        layoutMsgNoConnectivity.alpha = 1.0f
        layoutMsgNoConnectivity.animate()
                .setInterpolator(LinearInterpolator())
                .setDuration(1000)
                .alpha(0.0f)
                .setStartDelay(2000)
                .start()
    }

    /**
     * Uses the same banner and fade as the connectivity message, so a GPS message replaces any
     * connectivity text still showing.
     */
    override fun showMsgNoSignalGPS(signalType: SignalType.GPS) {
        setVisibility(layoutMsgNoConnectivity, UIVisibility.Show)
        when (signalType) {
            SignalType.GPS.NO_SIGNAL -> msgNoConnectivity.text = getString(R.string.no_gps)
            SignalType.GPS.POOR -> msgNoConnectivity.text = getString(R.string.weak_gps)
            else -> msgNoConnectivity.text = getString(R.string.no_gps)
        }
        // Hide animation
        layoutMsgNoConnectivity.alpha = 1.0f
        layoutMsgNoConnectivity.animate()
                .setInterpolator(LinearInterpolator())
                .setDuration(1000)
                .alpha(0.0f)
                .setStartDelay(2000)
                .start()
    }

    /*
     * 
     * OnMapClickListener IMPLEMENTATION
     * 
     */

    override fun onMapClick(latLng: LatLng) {
        // Once a dropoff pin exists, clicks refresh the dropoff time; before that, they refresh
        // the pickup time.
        if (markerDropoff == null) {
            updateTimePickup()
        } else {
            updateTimeDropoff()
        }
    }

    /*
     * 
     * LifeCycle Events of the activity
     * 
     */

    override fun onStart() {
        super.onStart()

        // Paired with disconnectLocationProvider in onStop.
        presenter.connectLocationProvider()
    }

    override fun onResume() {
        super.onResume()
        try {
            // Polling for this service's updates, location updates and a connectivity check start
            // each time the screen resumes; if any of them throws, for example without a current
            // service, the app returns to MainActivity with FLAG_ACTIVITY_CLEAR_TOP.
            presenter.startRequests(singleton.currentService.id)
            presenter.startLocationsUpdates()
            ConnectivityChecker(this).execute()
        } catch (ex: Exception) {
            val refresh = Intent()
            refresh.setClass(applicationContext, MainActivity::class.java)
            refresh.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            startActivity(refresh)
        }
    }

    override fun onPause() {
        // Requests and location updates are stopped before the base pause, which balances the
        // calls started in onResume.
        presenter.stopRequests()
        presenter.stopLocationsUpdates()
        super.onPause()
    }

    override fun onStop() {
        // Balances connectLocationProvider from onStart.
        presenter.disconnectLocationProvider()
        super.onStop()
    }

    override fun onDestroy() {
        // The popups are dismissed before the activity dies, so their windows are not leaked.
        popupRute?.dismiss()
        dialog?.dismiss()
        // The presenter is detached after the dialogs close and before the base destroy.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back, and the toolbar's up arrow, which calls this method, always go to goToMain instead
        // of the default back handling.
        goToMain()
    }
}
