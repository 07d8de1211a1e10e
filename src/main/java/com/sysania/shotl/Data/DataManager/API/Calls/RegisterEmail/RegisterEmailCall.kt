package com.sysania.shotl.Data.DataManager.API.Calls.RegisterEmail

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterEmail.BodyNewRegisterEmail
import com.sysania.shotl.Data.DataManager.API.APIShotl.IShotlCalls
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterEmail.ResponseNewRegisterEmail
import com.sysania.shotl.Injection.DependencyProvider

class RegisterEmailCall : IRegisterEmailCall<BodyNewRegisterEmail, ResponseNewRegisterEmail> {

    /**
     * The cast to IShotlCalls is not checked at compile time. If the provider yields another type,
     * execute throws ClassCastException before any callback fires.
     */
    override fun execute(body: BodyNewRegisterEmail, callback: IRegisterEmailCall.Callback<ResponseNewRegisterEmail>) {
        (DependencyProvider.provideShotlCalls() as IShotlCalls).registerEmail(body, callback)
    }

}
