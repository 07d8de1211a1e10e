/*
 * Checks a service by passing the body and callback straight to the calls object from
 * DependencyProvider, without changing or keeping either.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.CheckService

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CheckService.BodyCheckService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckService.ResponseCheckService
import com.sysania.shotl.Injection.DependencyProvider

class CheckServiceCall : ICheckServiceCall<BodyCheckService, ResponseCheckService> {

    /**
     * Returns nothing; the outcome is delivered only via the callback.
     */
    override fun execute(body: BodyCheckService, callback: ICheckServiceCall.Callback<ResponseCheckService>) {

        // Nothing is caught here, so an exception thrown while obtaining or using the calls object
        // reaches the caller.
        DependencyProvider.provideShotlCalls().checkService(body, callback)

    }

}
