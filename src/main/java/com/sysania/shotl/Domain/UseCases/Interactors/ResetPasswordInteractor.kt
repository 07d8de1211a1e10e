/*
 * Checks a pair of new passwords locally, then sends the chosen one with a validation token to the
 * reset-password save call. checkPasswords makes no network request, and sendNewPassword does not
 * call it, so the caller must run the check first.
 */
package com.sysania.shotl.Domain.UseCases.Interactors

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveResetPassword.BodySaveResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveResetPassword.ResponseSaveResetPassword
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordSave.IResetPasswordSaveCall
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IResetPassword
import com.sysania.shotl.Utils.Validations

class ResetPasswordInteractor : IResetPassword.Interactor {
    private val TAG = ResetPasswordInteractor::class.java.simpleName

    override fun checkPasswords(new_pass1: String, new_pass2: String): String {
        // The empty test runs before the equality test, so two empty strings give PASSWORD_INVALID
        // rather than OK. "abc" and "abd" give PASSWORDS_NOT_MATCH.
        return if(Validations.isEmpty(new_pass1)|| Validations.isEmpty(new_pass2)){
            "PASSWORD_INVALID"
        } else if(!Validations.isEqual(new_pass1, new_pass2)){
            "PASSWORDS_NOT_MATCH"
        } else {
            "OK"
        }
    }

    override fun sendNewPassword(validationToken: String, newPassword: String, callback: IResetPasswordSaveCall.Callback<ResponseSaveResetPassword>) {
        val call = DependencyProvider.provideResetPasswordSaveCall()
        // Sends newPassword as given, with no check here.
        call.execute(BodySaveResetPassword(validationToken, newPassword), callback)
    }
}
