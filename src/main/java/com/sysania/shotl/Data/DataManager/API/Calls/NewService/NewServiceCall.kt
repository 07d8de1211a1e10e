/*
 * Sends a BodyNewService unchanged through the IShotlCalls instance from DependencyProvider,
 * handing over the caller's callback so the outcome is reported there.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.NewService

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewService.BodyNewService
import com.sysania.shotl.Data.DataManager.API.APIShotl.IShotlCalls
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewService.ResponseNewService
import com.sysania.shotl.Injection.DependencyProvider

class NewServiceCall : INewServiceCall<BodyNewService, ResponseNewService> {
    override fun execute(bodyNewService: BodyNewService, callback: INewServiceCall.Callback<ResponseNewService>) {
        val calls: IShotlCalls = DependencyProvider.provideShotlCalls()
        // The callback is passed on as is and not wrapped, so nothing here reacts to success or
        // error.
        calls.newService(bodyNewService, callback)
    }
}
