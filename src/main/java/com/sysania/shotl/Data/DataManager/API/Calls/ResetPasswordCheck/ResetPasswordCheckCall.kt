package com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordCheck

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CheckResetPassword.BodyCheckResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.IShotlCalls
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckResetPassword.ResponseCheckResetPassword
import com.sysania.shotl.Injection.DependencyProvider

/**
 * Forwards to IShotlCalls.resetPasswordCheck. A provider object that is not an IShotlCalls fails
 * at the cast before any request is made.
 */
class ResetPasswordCheckCall : IResetPasswordCheckCall<BodyCheckResetPassword, ResponseCheckResetPassword> {
    override fun execute(body: BodyCheckResetPassword,
                         callback: IResetPasswordCheckCall.Callback<ResponseCheckResetPassword>) {
        (DependencyProvider.provideShotlCalls() as IShotlCalls).resetPasswordCheck(body, callback)
    }
}
