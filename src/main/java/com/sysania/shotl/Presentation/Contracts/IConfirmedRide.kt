/*
 * Roles for tracking a confirmed ride: the presenter is attached to IBase and a view. It manages
 * the location provider, starts and stops requests for a service ID, and can cancel the service.
 * The interactor fetches the service status and cancels through callbacks. The view redraws the
 * car, other cars, stops, pickup and dropoff times and the user location, and warns about GPS
 * signal.
 */
package com.sysania.shotl.Presentation.Contracts

import android.location.Location

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CancelService.ResponseCancelService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus.ResponseServiceStatus
import com.sysania.shotl.Data.DataManager.API.Calls.CancelService.ICancelServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.ServiceStatus.IServiceStatusCall
import com.sysania.shotl.Domain.Model.Entities.Car
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.Model.Entities.Stop
import com.sysania.shotl.Utils.SignalType

interface IConfirmedRide {

    interface View {

        /**
         * status is a bare Int, the same kind passed to updateStatus, and its values are defined
         * by the implementation.
         */
        fun updateCarMarker(location: ShotlLocation, status: Int)

        fun updateTimePickup()

        fun updateTimeDropoff()

        fun showStops(stopList: List<Stop>)

        fun showPinDropoff()

        fun updateStatus(status: Int)

        fun clearMap()

        fun updateOtherCars(otherCars: List<Car>)

        fun hideUserLocation()

        fun showUserLocation(location: Location)

        fun hideCancelButton()

        /**
         * This takes the nested SignalType.GPS type, as ILogin's view does.
         */
        fun showMsgNoSignalGPS(signalType: SignalType.GPS)
    }

    interface Presenter : BasePresenter {

        fun attachView(base: IBase, view: View)

        /**
         * Connect, disconnect, stopLocationsUpdates and startLocationsUpdates are separate calls
         * for the location provider.
         */
        fun connectLocationProvider()

        fun disconnectLocationProvider()

        fun stopLocationsUpdates()

        fun startLocationsUpdates()

        /**
         * This takes the same kind of serviceID that the interactor's getServiceStatus needs.
         */
        fun startRequests(serviceID: String)

        fun stopRequests()

        /**
         * Unlike the interactor's cancelService, this takes no ID, so any ID must come from
         * presenter state.
         */
        fun cancelService()
    }

    interface Interactor {

        fun getServiceStatus(serviceID: String, callback: IServiceStatusCall.Callback<ResponseServiceStatus>)

        fun cancelService(serviceID: String, callback: ICancelServiceCall.Callback<ResponseCancelService>)

    }

}
