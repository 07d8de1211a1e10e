package com.sysania.shotl.Utils

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Handler
import android.os.Looper

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import java.lang.ref.WeakReference

/**
 * The device's position from the framework's LocationManager (GPS and network providers), handed
 * to a LocationCallback on the main thread.
 *
 * connect() alone starts delivering fixes: first the newest last known one, then live updates.
 * disconnect() stops them. Without the location permission connect() asks for it once through the
 * activity, and starts the updates as soon as it is granted while still connected.
 *
 * @param activity screen that asks for the permission; only a weak reference is kept
 * @param context context for the location service, normally ShotlApplication.appContext
 * @param callback receiver of the fixes and of the signal warnings
 */
class MyLocationProvider(activity: Activity, context: Context?, private val callback: LocationCallback) : LocationListener {

    /**
     * Receiver of the positions and of the GPS signal warnings.
     */
    interface LocationCallback {

        /**
         * A new position; null when connect() found no last known position.
         */
        fun handleNewLocation(location: Location?)

        /**
         * A GPS fix arrived with an accuracy worse than POOR_ACCURACY_METERS.
         */
        fun lowSignalGPS()

        /**
         * No fix arrived for NO_FIX_TIMEOUT_MS while updates were running.
         */
        fun noSignalGPS()
    }

    private val TAG = MyLocationProvider::class.java.simpleName

    private val activityRef = WeakReference(activity)
    private val appContext: Context = context ?: activity.applicationContext
    private val locationManager = appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager?
    private val handler = Handler(Looper.getMainLooper())

    private var connected = false
    private var updating = false
    private var permissionRequested = false

    private val noFixRunnable = Runnable { callback.noSignalGPS() }
    private val retryStartRunnable = Runnable { startLocationUpdates() }

    /**
     * Delivers the last known position and starts the live updates.
     */
    fun connect() {
        connected = true
        if (hasPermission()) {
            callback.handleNewLocation(lastKnownLocation())
        }
        startLocationUpdates()
    }

    /**
     * Stops the updates and any pending wait for the permission.
     */
    fun disconnect() {
        connected = false
        stopLocationsUpdates()
    }

    /**
     * Requests updates from the GPS and network providers. Without the permission it asks for it
     * (once) and tries again every PERMISSION_RETRY_MS while connected.
     */
    fun startLocationUpdates() {
        val manager = locationManager ?: return
        if (updating) return
        if (!hasPermission()) {
            requestPermissionOnce()
            handler.removeCallbacks(retryStartRunnable)
            if (connected) handler.postDelayed(retryStartRunnable, PERMISSION_RETRY_MS)
            return
        }
        try {
            for (provider in PROVIDERS) {
                if (manager.allProviders.contains(provider)) {
                    manager.requestLocationUpdates(provider, UPDATE_INTERVAL_MS, 0f, this, Looper.getMainLooper())
                }
            }
            updating = true
            armNoFixTimeout()
        } catch (e: SecurityException) {
            Log.e(TAG, "location updates refused: ${e.message}")
        }
    }

    /**
     * Removes the updates, the no-fix timeout and any pending retry.
     */
    fun stopLocationsUpdates() {
        handler.removeCallbacks(retryStartRunnable)
        handler.removeCallbacks(noFixRunnable)
        if (updating) {
            locationManager?.removeUpdates(this)
            updating = false
        }
    }

    override fun onLocationChanged(location: Location) {
        armNoFixTimeout()
        if (location.provider == LocationManager.GPS_PROVIDER && location.hasAccuracy()
                && location.accuracy > POOR_ACCURACY_METERS) {
            callback.lowSignalGPS()
        }
        callback.handleNewLocation(location)
    }

    // Only needed before API 30, where LocationListener has no default bodies for these.
    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    @Deprecated("Not called from API 29 on")
    override fun onStatusChanged(provider: String?, status: Int, extras: android.os.Bundle?) {}

    /**
     * The newest last known position of the providers, or null when none has one.
     */
    private fun lastKnownLocation(): Location? {
        val manager = locationManager ?: return null
        return try {
            PROVIDERS.filter { manager.allProviders.contains(it) }
                    .mapNotNull { manager.getLastKnownLocation(it) }
                    .maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }

    private fun hasPermission(): Boolean =
            ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(appContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun requestPermissionOnce() {
        val activity = activityRef.get() ?: return
        if (permissionRequested || activity.isFinishing) return
        permissionRequested = true
        ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), PERMISSION_REQUEST_CODE)
    }

    /**
     * (Re)starts the wait for the next fix; noSignalGPS is called once if it runs out.
     */
    private fun armNoFixTimeout() {
        handler.removeCallbacks(noFixRunnable)
        handler.postDelayed(noFixRunnable, NO_FIX_TIMEOUT_MS)
    }

    companion object {
        private val PROVIDERS = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        private const val UPDATE_INTERVAL_MS = 5000L
        private const val NO_FIX_TIMEOUT_MS = 30000L
        private const val PERMISSION_RETRY_MS = 2000L
        private const val POOR_ACCURACY_METERS = 50f
        // The app's location request code, which MainActivity.onRequestPermissionsResult handles.
        private const val PERMISSION_REQUEST_CODE = 1600
    }
}
