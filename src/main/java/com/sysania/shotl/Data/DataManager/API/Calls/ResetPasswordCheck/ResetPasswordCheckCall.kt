/*
 * Gives the reset-password check contract concrete types, BodyCheckResetPassword in and
 * ResponseCheckResetPassword out, and keeps no fields, so one instance can be reused.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordCheck

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CheckResetPassword.BodyCheckResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckResetPassword.ResponseCheckResetPassword
import com.sysania.shotl.Injection.DependencyProvider

/**
 * Forwards to IShotlCalls.resetPasswordCheck.
 */
class ResetPasswordCheckCall : IResetPasswordCheckCall<BodyCheckResetPassword, ResponseCheckResetPassword> {
    override fun execute(body: BodyCheckResetPassword,
                         callback: IResetPasswordCheckCall.Callback<ResponseCheckResetPassword>) {
        // The lookup runs on each execute, and the callback reaches resetPasswordCheck as is, so
        // that call decides which callback method is invoked.
        DependencyProvider.provideShotlCalls().resetPasswordCheck(body, callback)
    }
}
