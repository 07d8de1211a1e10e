/*
 * Gives the reset-password save contract concrete types, BodySaveResetPassword in and
 * ResponseSaveResetPassword out, and keeps no state between calls.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordSave

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveResetPassword.BodySaveResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveResetPassword.ResponseSaveResetPassword
import com.sysania.shotl.Injection.DependencyProvider

class ResetPasswordSaveCall : IResetPasswordSaveCall<BodySaveResetPassword, ResponseSaveResetPassword> {
    override fun execute(body: BodySaveResetPassword,
                         callback: IResetPasswordSaveCall.Callback<ResponseSaveResetPassword>) {
        // Body and callback go to resetPasswordSave as is, so that call decides between
        // onResetPasswordSaveSuccess and onResetPasswordSaveError.
        DependencyProvider.provideShotlCalls().resetPasswordSave(body, callback)
    }
}
