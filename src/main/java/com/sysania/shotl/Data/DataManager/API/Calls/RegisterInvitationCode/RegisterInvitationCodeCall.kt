/*
 * Fulfils the invitation-code contract by handing each request to the API call object that
 * DependencyProvider returns.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.RegisterInvitationCode

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterInvitationCode.BodyNewRegisterInvitationCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterInvitationCode.ResponseNewRegisterInvitationCode
import com.sysania.shotl.Injection.DependencyProvider

class RegisterInvitationCodeCall : IRegisterInvitationCodeCall<BodyNewRegisterInvitationCode, ResponseNewRegisterInvitationCode> {

    override fun execute(body: BodyNewRegisterInvitationCode, callback: IRegisterInvitationCodeCall.Callback<ResponseNewRegisterInvitationCode>) {
        // Body and callback are forwarded untouched; the outcome reaches the caller only through
        // the callback's success or error method, since execute returns nothing.
        DependencyProvider.provideShotlCalls().registerInvitationCode(body, callback)
    }

}
