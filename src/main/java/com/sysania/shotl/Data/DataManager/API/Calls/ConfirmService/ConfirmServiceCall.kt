/*
 * Confirms a service by forwarding the body and callback to the provider's calls object. Since
 * execute returns nothing, the outcome reaches the caller only through the callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.ConfirmService

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ConfirmService.BodyConfirmService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ConfirmService.ResponseConfirmService
import com.sysania.shotl.Injection.DependencyProvider

class ConfirmServiceCall : IConfirmServiceCall<BodyConfirmService, ResponseConfirmService> {

    /**
     * Pass-through to the shared calls object.
     */
    override fun execute(body: BodyConfirmService, callback: IConfirmServiceCall.Callback<ResponseConfirmService>) {

        // The provider is asked on every execute, and no exception is caught, so any failure here
        // propagates to the caller.
        DependencyProvider.provideShotlCalls().confirmService(body, callback)

    }

}
