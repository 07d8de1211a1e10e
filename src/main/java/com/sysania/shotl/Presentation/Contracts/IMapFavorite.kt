/*
 * Declares the favourite-map screen's contract. The presenter owns location-provider connection
 * and update start or stop, and goToCurrentLocation uses the View to move the camera or to report
 * a missing GPS signal.
 */
package com.sysania.shotl.Presentation.Contracts

import android.location.Location
import com.sysania.shotl.Utils.SignalType

interface IMapFavorite {
    interface View {
        /**
         * Returns a Boolean result to the caller, with the Location as input.
         */
        fun moveCameraToUserLocation(currentLocation: Location): Boolean
        fun showMsgNoSignalGPS(signalType: SignalType.GPS)
    }

    interface Presenter : BasePresenter {
        fun attachView(base: IBase, view: View)

        fun connectLocationProvider()
        fun disconnectLocationProvider()
        fun stopLocationsUpdates()
        fun startLocationsUpdates()

        fun goToCurrentLocation()
        fun checkConnectivity(): Boolean
    }
}
