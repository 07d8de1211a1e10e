/*
 * Fulfils the email-registration contract by forwarding each request to the API call object from
 * DependencyProvider.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.RegisterEmail

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterEmail.BodyNewRegisterEmail
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterEmail.ResponseNewRegisterEmail
import com.sysania.shotl.Injection.DependencyProvider

class RegisterEmailCall : IRegisterEmailCall<BodyNewRegisterEmail, ResponseNewRegisterEmail> {

    override fun execute(body: BodyNewRegisterEmail, callback: IRegisterEmailCall.Callback<ResponseNewRegisterEmail>) {
        // No checking happens here; the body reaches registerEmail exactly as the caller built it,
        // and this class never calls the callback itself.
        DependencyProvider.provideShotlCalls().registerEmail(body, callback)
    }

}
