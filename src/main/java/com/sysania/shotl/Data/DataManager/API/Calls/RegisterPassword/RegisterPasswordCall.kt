/*
 * Fulfils the password-registration contract by delegating each request to the API call object
 * from DependencyProvider.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.RegisterPassword

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterPassword.BodyNewRegisterPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterPassword.ResponseNewRegisterPassword
import com.sysania.shotl.Injection.DependencyProvider

class RegisterPasswordCall : IRegisterPasswordCall<BodyNewRegisterPassword, ResponseNewRegisterPassword> {

    override fun execute(body: BodyNewRegisterPassword, callback: IRegisterPasswordCall.Callback<ResponseNewRegisterPassword>) {
        // The provider is asked on every execute; the body goes to registerPassword unchanged, and
        // this class never calls the callback itself.
        DependencyProvider.provideShotlCalls().registerPassword(body, callback)
    }

}
