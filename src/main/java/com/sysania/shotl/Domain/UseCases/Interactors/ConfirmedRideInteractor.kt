/*
 * Forwards the confirmed-ride screen's two server requests, cancelling a service and reading its
 * status, to call objects fetched from DependencyProvider on every invocation. Both requests
 * attach the current user session from SHUserManager, and results reach the caller only through
 * the supplied callback.
 */
package com.sysania.shotl.Domain.UseCases.Interactors

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CancelService.BodyCancelService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CancelService.ResponseCancelService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus.ResponseServiceStatus
import com.sysania.shotl.Data.DataManager.API.Calls.CancelService.ICancelServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.ServiceStatus.IServiceStatusCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IConfirmedRide

class ConfirmedRideInteractor : IConfirmedRide.Interactor {
    
    private val TAG = ConfirmedRideInteractor::class.java.simpleName
    
    override fun cancelService(serviceID : String, callback: ICancelServiceCall.Callback<ResponseCancelService>) {
        // The session and service ID are wrapped in one BodyCancelService object here, whereas the
        // status request passes them as separate arguments.
        DependencyProvider.provideCancelServiceCall().execute(BodyCancelService(SHUserManager.getUserSession(),serviceID), callback)
    }
    
    override fun getServiceStatus(serviceID : String, callback: IServiceStatusCall.Callback<ResponseServiceStatus>) {
        DependencyProvider.provideServiceStatusCall().execute(SHUserManager.getUserSession(),serviceID, callback)
    }
}
