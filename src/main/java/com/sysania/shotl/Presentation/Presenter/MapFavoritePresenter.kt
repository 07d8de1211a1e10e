/*
 * Keeps the latest device location from MyLocationProvider and moves the favorites map camera to
 * it on request. The presenter is its own location callback: handleNewLocation stores each
 * non-null fix in currentLocation, and the GPS signal callbacks pass a SignalType to the view.
 * goToCurrentLocation tries the move at once and, if there is no fix yet or the view reports
 * failure, polls through the shared handler from DependencyProvider. The connect, disconnect,
 * start and stop methods only forward to the provider, so the caller sets their order; view calls
 * have effect only between attachView and detachView.
 */
package com.sysania.shotl.Presentation.Presenter

import android.app.Activity
import android.location.Location

import com.sysania.shotl.Domain.UseCases.Favorites.UCFavorites
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.IMapFavorite
import com.sysania.shotl.ShotlApplication
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.MyLocationProvider
import com.sysania.shotl.Utils.SignalType

class MapFavoritePresenter : IMapFavorite.Presenter, MyLocationProvider.LocationCallback {

    private val TAG: String = MapFavoritePresenter::class.java.simpleName

    private val ucFavorite: UCFavorites = DependencyProvider.provideUCFavorites()

    private var base: IBase? = null
    private var view: IMapFavorite.View? = null
    /**
     * Set only in the constructor, with this presenter as its callback, so it is non-null for the
     * presenter's whole life; the safe calls below only satisfy the nullable type.
     */
    private var myLocationProvider: MyLocationProvider? = null
    /**
     * Last fix received; null until the first non-null location arrives and never cleared
     * afterwards, so an old fix can still be used later.
     */
    private var currentLocation: Location? = null
    /**
     * Kept so detachView can cancel a pending retry; each goToCurrentLocation call that needs a
     * retry replaces it with a new runnable.
     */
    private var runnableToGetLocation: Runnable? = null

    /**
     * The provider is only built here; it does not report locations until connectLocationProvider
     * and startLocationsUpdates are called.
     */
    constructor(activity: Activity) {
        myLocationProvider = MyLocationProvider(activity, ShotlApplication.appContext, this)
    }

    override fun attachView(base: IBase, view: IMapFavorite.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        // Ends the wait for the camera move started by goToCurrentLocation.
        runnableToGetLocation?.let { DependencyProvider.provideHandler().removeCallbacks(it) }
        this.base = null
        this.view = null
    }

    override fun connectLocationProvider() {
        myLocationProvider?.connect()
    }

    override fun disconnectLocationProvider() {
        myLocationProvider?.disconnect()
    }

    override fun startLocationsUpdates() {
        myLocationProvider?.startLocationUpdates()
    }

    override fun stopLocationsUpdates() {
        myLocationProvider?.stopLocationsUpdates()
    }

    override fun checkConnectivity(): Boolean {
        return ucFavorite.checkConnectivity()
    }

    /**
     * A null location is ignored, so the previous fix is kept instead of being lost.
     */
    override fun handleNewLocation(location: Location?) {
        if (location != null) {
            currentLocation = location
        }
    }

    /**
     * Both signal callbacks only show a message while a view is attached; the signal level is not
     * stored.
     */
    override fun lowSignalGPS() {
        view?.showMsgNoSignalGPS(SignalType.GPS.POOR)
    }

    override fun noSignalGPS() {
        view?.showMsgNoSignalGPS(SignalType.GPS.NO_SIGNAL)
    }

    override fun goToCurrentLocation() {
        // Captured by the retry runnable below, which sets it to true once a move works so the
        // loop stops.
        var cameraMoved = false
        if (currentLocation != null) {
            Log.d(TAG, "Location sended without the runnable!")
            // A detached view (null) and a false result from moveCameraToUserLocation both count
            // as not moved.
            if (view?.moveCameraToUserLocation(currentLocation!!) ?: false) {
                cameraMoved = true
            }
            Log.d(TAG, "and cameraMoved is $cameraMoved")
        }

        if (!cameraMoved) {
            Log.d(TAG, "Location needs the runnable :(")
            // Retry every 2 seconds until the camera could be moved to the user location
            runnableToGetLocation = Runnable {
                Log.d(TAG, "Waiting for location...")
                if (currentLocation != null) {
                    Log.d(TAG, "Location is already sended!")
                    if (view?.moveCameraToUserLocation(currentLocation!!) ?: false) {
                        cameraMoved = true
                    }
                    Log.d(TAG, "and cameraMoved is $cameraMoved")
                }

                // On success nothing is posted again; otherwise the runnable posts itself again,
                // so with no fix it keeps polling until a fix arrives or detachView removes it.
                if (cameraMoved) {
                    DependencyProvider.provideHandler().removeCallbacks(runnableToGetLocation)
                } else {
                    DependencyProvider.provideHandler().postDelayed(runnableToGetLocation, 2000)
                }
            }

            // The first retry runs 2000 ms after this call, not at once.
            DependencyProvider.provideHandler().postDelayed(runnableToGetLocation, 2000)
        }
    }

}
