/*
 * Starts a password reset by sending the username with the language reported by
 * Info.Internationalization to the reset-password call. No user session is attached, and the
 * outcome arrives only through the callback.
 */
package com.sysania.shotl.Domain.UseCases.Interactors

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ResetPassword.BodyResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ResetPassword.ResponseResetPassword
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPassword.IResetPasswordCall
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IForgotPassword
import com.sysania.shotl.Utils.Info

class ForgotPasswordInteractor : IForgotPassword.Interactor {
    
    override fun resetPassword(username: String, callback: IResetPasswordCall.Callback<ResponseResetPassword>) {
        DependencyProvider.provideResetPasswordCall().execute(BodyResetPassword(username, Info.Internationalization().language), callback)
    }
}
