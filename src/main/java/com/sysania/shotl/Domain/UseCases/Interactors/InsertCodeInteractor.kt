/*
 * Sends the code the user typed, paired with a validation token supplied by the caller, to the
 * reset-password-check call; the result comes back through the callback.
 */
package com.sysania.shotl.Domain.UseCases.Interactors

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CheckResetPassword.BodyCheckResetPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckResetPassword.ResponseCheckResetPassword
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordCheck.IResetPasswordCheckCall
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IInsertCode

class InsertCodeInteractor : IInsertCode.Interactor {
    
    private val TAG = InsertCodeInteractor::class.java.simpleName
    
    override fun sendCode(validationToken: String, code: String,
                          callback: IResetPasswordCheckCall.Callback<ResponseCheckResetPassword>) {
        // No user session is read here; the token and code alone form the request body.
        DependencyProvider.provideResetPasswordCheckCall().execute(BodyCheckResetPassword(validationToken, code), callback)
    }
}
