/*
 * Gathers the main map screen's server requests: the service area for a location, a service check,
 * a service's status and walking directions between two points. Calls that take a session get the
 * current one from SHUserManager, and every result goes to the caller's callback. The area call is
 * obtained once when the interactor is built and then reused, while the other calls are fetched
 * from DependencyProvider on every request.
 */
package com.sysania.shotl.Domain.UseCases.Interactors

import android.location.Location
import com.sysania.shotl.Data.DataManager.API.APIGMaps.GMapsCalls
import com.sysania.shotl.Data.DataManager.API.APIGMaps.IGMapsCalls
import com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections.ResponseGetDirections
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CheckService.BodyCheckService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Area.ResponseArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckService.ResponseCheckService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus.ResponseServiceStatus
import com.sysania.shotl.Data.DataManager.API.Calls.Area.IAreaCall
import com.sysania.shotl.Data.DataManager.API.Calls.CheckService.ICheckServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.GetDirectionsWalking.IGetDirectionsWalkingCall
import com.sysania.shotl.Data.DataManager.API.Calls.ServiceStatus.IServiceStatusCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IMainFragment
import com.sysania.shotl.Utils.Config
import com.google.android.gms.maps.model.LatLng

class MainFragmentInteractor : IMainFragment.Interactor {
    
    private val TAG = MainFragmentInteractor::class.java.simpleName
    private val igMapsCalls : IGMapsCalls = GMapsCalls()
    /**
     * Shared by requestArea and requestAreaVW, which send the same session and differ only in the
     * coordinates.
     */
    private val areaCall = DependencyProvider.provideAreaCall()
    
    override fun requestArea(location : Location, callback: IAreaCall.Callback<ResponseArea>) {
        // The platform Location is reduced to a maps LatLng of its latitude and longitude; its
        // other fields are not sent.
        areaCall.execute(SHUserManager.getUserSession(), LatLng(location.latitude, location.longitude), callback)
    }
    
    override fun requestAreaVW(callback: IAreaCall.Callback<ResponseArea>) {
        // Uses the fixed Config.LATITUDE_AREA and Config.LONGITUDE_AREA point instead of a device
        // location, so the result does not depend on where the user is.
        areaCall.execute(SHUserManager.getUserSession(), LatLng(Config.LATITUDE_AREA, Config.LONGITUDE_AREA), callback)
    }
    
    override fun requestCheckService(callback: ICheckServiceCall.Callback<ResponseCheckService>) {
        DependencyProvider.provideCheckServiceCall().execute(BodyCheckService(SHUserManager.getUserSession()), callback)
    }
    
    override fun getServiceStatus(serviceID : String, callback: IServiceStatusCall.Callback<ResponseServiceStatus>) {
        DependencyProvider.provideServiceStatusCall().execute(SHUserManager.getUserSession(),serviceID, callback)
    }
    
    override fun getDirectionsWalking(origin: String, destination: String, callback: IGetDirectionsWalkingCall.Callback<ResponseGetDirections>) {
        // Origin and destination are forwarded unchanged as strings, with no user session.
        DependencyProvider.provideGetDirectionsWalkingCall().execute(origin, destination, 1, callback)
    }
}
