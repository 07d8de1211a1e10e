/*
 * Confirms a requested ride and fetches its status. Each method passes the service ID, together
 * with the current user session from SHUserManager, to the confirm or status API call. No state is
 * held here, and results arrive only through the supplied callbacks.
 */
package com.sysania.shotl.Domain.UseCases.Interactors

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ConfirmService.BodyConfirmService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ConfirmService.ResponseConfirmService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus.ResponseServiceStatus
import com.sysania.shotl.Data.DataManager.API.Calls.ConfirmService.ConfirmServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.ConfirmService.IConfirmServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.ServiceStatus.IServiceStatusCall
import com.sysania.shotl.Data.DataManager.API.Calls.ServiceStatus.ServiceStatusCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IRequestedRide

class RequestedRideInteractor : IRequestedRide.Interactor {
    private val TAG = RequestedRideInteractor::class.java.simpleName

    override fun confirmService(serviceID: String, callback: IConfirmServiceCall.Callback<ResponseConfirmService>){
        //Accept service
        val call: ConfirmServiceCall = DependencyProvider.provideConfirmServiceCall()
        // The session is read at call time rather than stored in a field, so a session replaced
        // between calls is picked up by the next request.
        val sessionID: String = SHUserManager.getUserSession()
        call.execute(BodyConfirmService(sessionID, serviceID), callback)
    }

    override fun serviceStatus(serviceID: String, callback: IServiceStatusCall.Callback<ResponseServiceStatus>){
        //Get Service status
        val call: ServiceStatusCall = DependencyProvider.provideServiceStatusCall()
        val sessionID: String = SHUserManager.getUserSession()
        // Unlike confirmService, the session and service ID go to execute as separate arguments
        // instead of being wrapped in a body.
        call.execute(sessionID, serviceID, callback)
    }
}
