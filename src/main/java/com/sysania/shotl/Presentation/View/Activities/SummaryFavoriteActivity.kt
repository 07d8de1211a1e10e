/*
 * Shows a place the user is saving as a favorite, with its address, a map pin and a name field,
 * then hands the named place to the presenter for storage. The companion's getCallingIntent packs
 * the place, the current location and a FROM tag into extras, and onCreate reads them back before
 * it builds the toolbar, address label and map, so every later step relies on that order. The map
 * arrives asynchronously through onMapReady, which styles it and moves the camera to the place.
 * Lifecycle callbacks are passed on to the map fragment, and the FROM tag decides which screen
 * back navigation opens next.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Presentation.Contracts.ISummaryFavorite
import com.sysania.shotl.Presentation.Presenter.SummaryFavoritePresenter
import com.sysania.shotl.R
import com.sysania.shotl.ShotlApplication
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import kotterknife.bindView

class SummaryFavoriteActivity: BaseActivity(), ISummaryFavorite.View, OnMapReadyCallback {

    companion object {
        private const val FAVORITE_PLACE = "FAVORITE_PLACE"
        private const val CURRENT_LOCATION = "CURRENT_LOCATION"
        private const val FROM = "FROM"

        /**
         * A null place or location is left out of the intent, so getInfoIntent reads it back as
         * null; FROM is written in every case.
         */
        fun getCallingIntent(context: Context, favoritePlace: Place?, currentLocation: ShotlLocation?, from: String): Intent {
            val intent = Intent(context, SummaryFavoriteActivity::class.java)
            when {
                favoritePlace != null -> intent.putExtra(FAVORITE_PLACE, favoritePlace)
            }
            when {
                currentLocation != null -> intent.putExtra(CURRENT_LOCATION, currentLocation)
            }
            intent.putExtra(FROM, from)

            return intent
        }
    }

    private val TAG: String = SummaryFavoriteActivity::class.java.simpleName

    private val activityLayout: RelativeLayout by bindView(R.id.activity_summary_favorite)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val txtAddress: TextView by bindView(R.id.txt_address)
    private val etFavName: EditText by bindView(R.id.et_fav_name)
    private val btnSave: Button by bindView(R.id.btn_save)

    override fun getActivityView(): View = activityLayout

    private var mMap: GoogleMap? = null
    private var mapFragment: SupportMapFragment? = null

    /**
     * Attached to this view in onCreate and detached in onDestroy.
     */
    private val presenter: ISummaryFavorite.Presenter = SummaryFavoritePresenter()
    /**
     * Route tag from the caller; onBackPressed acts only on EDIT_FAVORITE and CREATE_FAVORITE.
     */
    private var from: String = ""
    private var favoritePlace: Place? = null
    private var currentLocation: ShotlLocation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached first, before the intent is read and the views are built.
        presenter.attachView(this, this)
        getInfoIntent()
        setToolbar()
        setAddress()
        setMap(savedInstanceState)
        setListeners()
    }

    /**
     * The casts to nullable types let an absent extra come back as null instead of throwing.
     */
    private fun getInfoIntent() {
        favoritePlace = intent.getSerializableExtra(FAVORITE_PLACE) as Place?
        currentLocation = intent.getSerializableExtra(CURRENT_LOCATION) as ShotlLocation?
        from = intent.getStringExtra(FROM)
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        title = getString(R.string.favorites)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setAddress() {
        // Falls back to a fixed English text when the place, its location or its address is
        // missing.
        val addr = favoritePlace?.location?.addr ?: "Address not found"
        txtAddress.text = addr
    }

    private fun setMap(savedInstanceState: Bundle?) {
        // The map fragment must already be in the inflated layout under R.id.map, because the
        // non-null cast throws otherwise.
        mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment?.onCreate(savedInstanceState)
        mapFragment?.getMapAsync(this)
    }

    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap
        val permissionFine = ActivityCompat.checkSelfPermission(ShotlApplication.appContext!!, Manifest.permission.ACCESS_FINE_LOCATION)

        // Permission is requested only when neither fine nor coarse location is granted, so
        // holding either one skips the request.
        when {
            permissionFine != PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(ShotlApplication.appContext!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED ->
                ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1600)
        }

        mMap?.setMapStyle(MapStyleOptions.loadRawResourceStyle(this, R.raw.google_maps_style))
        mMap?.uiSettings?.isRotateGesturesEnabled = false

        animateCameraToFavoriteLocation()
    }

    private fun animateCameraToFavoriteLocation() {
        // Returns without drawing when there is no place location or the map is not ready yet, so
        // a call before onMapReady does nothing.
        if (favoritePlace?.location == null || mMap == null) {
            return
        }

        val customPin = BitmapDescriptorFactory.fromResource(R.drawable.pin_pickup)
        val markerOption = MarkerOptions()
                .position(LatLng(favoritePlace!!.location!!.latitude, favoritePlace!!.location!!.longitude))
        markerOption.icon(customPin)
        // Anchor 0.5, 0.5 centres the pin image on the coordinate instead of placing its bottom
        // edge there.
        markerOption.anchor(0.5f, 0.5f)
        mMap!!.addMarker(markerOption)

        // Zooms to level 13 over 1000 ms, with no completion callback.
        mMap!!.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(favoritePlace!!.location!!.latitude,
                favoritePlace!!.location!!.longitude), 13f), 1000, null)
    }

    private fun setListeners() {
        toolbar.setNavigationOnClickListener { onBackPressed() }

        btnSave.setOnClickListener {
            // A blank name shows the invalid-field toast; a name with no place passes null to
            // showToast instead.
            if (etFavName.text.toString().length > 0) {
                favoritePlace?.let {
                    // The place object itself is renamed, so the presenter receives it with the
                    // new name.
                    it.name = etFavName.text.toString()
                    presenter.setFavoriteInRepository(it, currentLocation)
                } ?: showToast(null)
            } else {
                showToast(getString(R.string.invalid_field))
            }
        }
    }

    override fun onBackPressed() {
        // The default back action runs first, then FROM picks a further screen; any other FROM
        // value leads to no extra navigation.
        super.onBackPressed()

        when (from){
            "EDIT_FAVORITE" -> {
                // Editing returns to the address searcher when a current location exists, and
                // otherwise to the main screen.
                if (currentLocation != null)
                    goToAddressSearcher(currentLocation!!)
                else
                    goToMain()
            }
            "CREATE_FAVORITE" -> goToAddFavorite(currentLocation)
        }
    }

    /**
     * The lifecycle callbacks from here on forward each event to the map fragment, which is
     * created from the layout in setMap.
     */
    override fun onStart() {
        super.onStart()
        mapFragment?.onStart()
    }

    override fun onResume() {
        super.onResume()
        mapFragment?.onResume()
    }

    override fun onPause() {
        super.onPause()
        mapFragment?.onPause()
    }

    override fun onStop() {
        super.onStop()
        mapFragment?.onStop()
    }

    override fun onDestroy() {
        // The presenter is detached before super.onDestroy, and the map fragment is told last.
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

    override fun getLayoutID(): Int {
        return R.layout.activity_summary_favorite
    }

}
