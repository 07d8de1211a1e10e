/*
 * Cancels a service by handing the request body to the calls object from DependencyProvider, and
 * keeps no state between calls.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.CancelService

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CancelService.BodyCancelService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CancelService.ResponseCancelService
import com.sysania.shotl.Injection.DependencyProvider

class CancelServiceCall : ICancelServiceCall<BodyCancelService, ResponseCancelService> {

    /**
     * Forwards body and callback unchanged; results come only through the callback.
     */
    override fun execute(body: BodyCancelService, callback: ICancelServiceCall.Callback<ResponseCancelService>) {

        // provideShotlCalls is called on every execute, and nothing here catches an exception it
        // or cancelService throws.
        DependencyProvider.provideShotlCalls().cancelService(body, callback)

    }

}
