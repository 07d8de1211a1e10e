/*
 * Declares the three-layer contract for the main map fragment. The Presenter takes calls from the
 * View, and the Interactor carries out the network requests. Each Interactor method returns
 * nothing and delivers its typed response through the matching call's Callback. The View then gets
 * map and navigation updates: locations, places, the area, service-in-progress state and redirects
 * to loading, launch or new terms. Location updates are split between connecting or disconnecting
 * the provider and starting or stopping updates, so implementations can pair these calls
 * separately.
 */
package com.sysania.shotl.Presentation.Contracts

import android.location.Location
import com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections.ResponseGetDirections
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Area.ResponseArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckService.ResponseCheckService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus.ResponseServiceStatus
import com.sysania.shotl.Data.DataManager.API.Calls.Area.IAreaCall
import com.sysania.shotl.Data.DataManager.API.Calls.CheckService.ICheckServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.GetDirectionsWalking.IGetDirectionsWalkingCall
import com.sysania.shotl.Data.DataManager.API.Calls.ServiceStatus.IServiceStatusCall
import com.sysania.shotl.Domain.Model.Entities.Area
import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Utils.SignalType

interface IMainFragment {
    /**
     * Each request takes a callback parameterised with its response type, for example
     * IAreaCall.Callback<ResponseArea>, so results come back asynchronously rather than as return
     * values.
     */
    interface Interactor {
        /**
         * origin and destination are passed as Strings, not Location objects.
         */
        fun getDirectionsWalking(origin: String, destination: String,
                                 callback: IGetDirectionsWalkingCall.Callback<ResponseGetDirections>)

        fun requestArea(location: Location,
                        callback: IAreaCall.Callback<ResponseArea>)

        /**
         * Uses the same callback type as requestArea but takes no Location, so both can feed one
         * ResponseArea handler.
         */
        fun requestAreaVW(callback: IAreaCall.Callback<ResponseArea>)

        fun requestCheckService(
                callback: ICheckServiceCall.Callback<ResponseCheckService>
        )

        /**
         * Takes a serviceID, so a service identifier must be known before its status can be
         * polled.
         */
        fun getServiceStatus(serviceID: String,
                             callback: IServiceStatusCall.Callback<ResponseServiceStatus>
        )
    }

    /**
     * Both toast and snackbar messages are nullable Strings.
     */
    interface View {
        fun handleNewLocation(location: Location)
        fun setIconCurrentLocation()
        fun markPlaces(places: List<Place>)
        fun showArea(area: Area)
        fun goToLoading()
        fun goToLaunch()
        fun goToPlace(place: Place)
        fun showToast(msg: String?)
        fun showSnackbar(msg: String?)
        fun showMsgNoSignalGPS(signalType: SignalType.GPS)
        fun showNewVersionAvailable()
        fun showServiceInProgress()
        fun hideServiceInProgress()
        fun gotoNewTermsAndConditions()
    }

    interface Presenter : BasePresenter {
        /**
         * Unlike the other presenters in this package, attachView here takes only the View and no
         * IBase.
         */
        fun attachView(view: IMainFragment.View)

        fun connectLocationProvider()
        fun disconnectLocationProvider()
        fun findArea(location: Location)
        fun startCheckService()
        fun stopCheckService()
        fun stopLocationsUpdates()
        fun startLocationsUpdates()
        /**
         * The only Presenter method here that returns a value, a Boolean, which lets callers
         * decide synchronously whether to go on.
         */
        fun checkConnectivity(): Boolean
        fun findAreaVW()
        fun checkNewTermsAndContitions()
    }
}
