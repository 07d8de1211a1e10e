/*
 * Requests a new ride from the trip data held in the shared Singleton, and fetches driving and
 * walking directions. requestNewService reads the start point, end point, passengers and
 * wheelchair values that earlier steps left in the singleton, so those must be set before it is
 * called. When a required point is missing no request is made and the callback is never called.
 * The directions methods only pass their arguments on to the matching call.
 */
package com.sysania.shotl.Domain.UseCases.Interactors

import com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections.ResponseGetDirections
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewService.BodyNewService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewService.ResponseNewService
import com.sysania.shotl.Data.DataManager.API.Calls.GetDirections.IGetDirectionsCall
import com.sysania.shotl.Data.DataManager.API.Calls.GetDirectionsWalking.IGetDirectionsWalkingCall
import com.sysania.shotl.Data.DataManager.API.Calls.NewService.INewServiceCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IChooseRide
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.Info
import com.sysania.shotl.Utils.Singleton

class ChooseRideInteractor : IChooseRide.Interactor {

    private val TAG = ChooseRideInteractor::class.java.simpleName
    /**
     * Shared holder of the ride choices made on earlier screens; this class only reads it.
     */
    private val singleton: Singleton = Singleton.getInstance()

    override fun requestNewService(callback: INewServiceCall.Callback<ResponseNewService>) {

        // For the Move Shuttle build the client point comes from the fixed area coordinates in
        // Config, so singleton.clientPoint is not needed; other builds require it.
        if (Config.APP == "Move Shuttle") {
            val clientPoint = ShotlLocation()
            clientPoint.latitude = Config.LATITUDE_AREA
            clientPoint.longitude = Config.LONGITUDE_AREA

            // Only the start and end points are required here; with either one null the method
            // returns without a request.
            if (singleton.startPoint != null && singleton.endPoint != null) {
                val call = DependencyProvider.provideNewServiceCall()
                val session = SHUserManager.getUserSession()
                var passengers = singleton.passengers
                val wheelchair = singleton.wheelchair
                val startPoint = singleton.startPoint
                val endPoint = singleton.endPoint
                val deviceID = Info.Device().id
                // Passengers and wheelchair are passed as stored, with no check of their values.
                val body = BodyNewService(session, passengers, wheelchair, startPoint!!, endPoint!!, clientPoint, deviceID)
                call.execute(body, callback)
            }
        } else {
            // Here the client point must be set too, along with the start and end points.
            if (singleton.startPoint != null && singleton.endPoint != null && singleton.clientPoint != null) {
                val call = DependencyProvider.provideNewServiceCall()
                val session = SHUserManager.getUserSession()
                var passengers = singleton.passengers
                val wheelchair = singleton.wheelchair
                val startPoint = singleton.startPoint
                val endPoint = singleton.endPoint
                val clientPoint = singleton.clientPoint
                val deviceID = Info.Device().id
                val body = BodyNewService(session, passengers, wheelchair, startPoint!!, endPoint!!, clientPoint!!, deviceID)
                call.execute(body, callback)
            }
        }

    }

    /**
     * Origin, destination and step go unchanged to the directions call, which reports to the
     * caller's callback.
     */
    override fun getDirections(origin: String, destination: String, step: Int, callback: IGetDirectionsCall.Callback<ResponseGetDirections>) {
        val call = DependencyProvider.provideGetDirectionsCall()
        call.execute(origin, destination, step, callback)
    }

    /**
     * Same as getDirections but uses the walking directions call, which answers with the same
     * response type.
     */
    override fun getDirectionsWalking(origin: String, destination: String, step: Int, callback: IGetDirectionsWalkingCall.Callback<ResponseGetDirections>) {
        val call = DependencyProvider.provideGetDirectionsWalkingCall()
        call.execute(origin, destination, step, callback)
    }
}
