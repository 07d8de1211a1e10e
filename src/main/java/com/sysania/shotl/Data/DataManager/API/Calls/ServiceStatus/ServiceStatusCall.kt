/*
 * Gives the service status contract plain String values for the session and the service ID, and
 * ResponseServiceStatus as its result.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.ServiceStatus

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus.ResponseServiceStatus
import com.sysania.shotl.Injection.DependencyProvider

class ServiceStatusCall : IServiceStatusCall<String, String, ResponseServiceStatus> {
    override fun execute(session: String, serviceID: String, callback: IServiceStatusCall.Callback<ResponseServiceStatus>) {
        // The session and service ID go to getServiceStatus in the same order as received, so
        // swapping them here would send the ID as the session.
        DependencyProvider.provideShotlCalls().getServiceStatus(session, serviceID, callback)
    }
}
