/*
 * Fulfils the area-registration contract by delegating each execute to the API call object that
 * DependencyProvider supplies.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.RegisterArea

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterArea.BodyNewRegisterArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterArea.ResponseNewRegisterArea
import com.sysania.shotl.Injection.DependencyProvider

class RegisterAreaCall : IRegisterAreaCall<BodyNewRegisterArea, ResponseNewRegisterArea> {

    override fun execute(body: BodyNewRegisterArea, callback: IRegisterAreaCall.Callback<ResponseNewRegisterArea>) {
        // The provider is asked again on every execute, so whatever object it returns at that
        // moment handles the request.
        DependencyProvider.provideShotlCalls().registerArea(body, callback)
    }

}
