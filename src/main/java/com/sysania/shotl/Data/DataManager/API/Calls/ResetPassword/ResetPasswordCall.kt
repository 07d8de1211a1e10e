/*
 * Gives the reset-password contract concrete types, BodyResetPassword in and ResponseResetPassword
 * out, and keeps no state between calls.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.ResetPassword

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ResetPassword.BodyResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ResetPassword.ResponseResetPassword
import com.sysania.shotl.Injection.DependencyProvider

/**
 * Forwards to IShotlCalls.resetPassword, with the same per-call lookup as the other calls.
 */
class ResetPasswordCall : IResetPasswordCall<BodyResetPassword, ResponseResetPassword> {
    override fun execute(body: BodyResetPassword,
                         callback: IResetPasswordCall.Callback<ResponseResetPassword>) {
        // The callback is handed on as is, so any success or error report comes from resetPassword
        // through it, not from this class.
        DependencyProvider.provideShotlCalls().resetPassword(body, callback)
    }
}
