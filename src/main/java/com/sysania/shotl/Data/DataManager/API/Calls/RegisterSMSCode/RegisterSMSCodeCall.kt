/*
 * Fulfils the SMS-code contract by forwarding each request to the API call object that
 * DependencyProvider supplies.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.RegisterSMSCode

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterSMSCode.BodyNewRegisterSMSCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSMSCode.ResponseNewRegisterSMSCode
import com.sysania.shotl.Injection.DependencyProvider

class RegisterSMSCodeCall : IRegisterSMSCodeCall<BodyNewRegisterSMSCode, ResponseNewRegisterSMSCode> {

    override fun execute(body: BodyNewRegisterSMSCode, callback: IRegisterSMSCodeCall.Callback<ResponseNewRegisterSMSCode>) {
        // Body and callback pass to registerSMSCode as given; execute returns nothing, so the
        // result arrives only through the callback.
        DependencyProvider.provideShotlCalls().registerSMSCode(body, callback)
    }

}
