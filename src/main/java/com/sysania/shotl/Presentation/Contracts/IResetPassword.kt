/*
 * Declares the password reset contract: the Presenter gets a validation token and two password
 * entries, and the Interactor checks the pair and sends one new password through a callback typed
 * with ResponseSaveResetPassword.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveResetPassword.ResponseSaveResetPassword
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordSave.IResetPasswordSaveCall

interface IResetPassword {
    interface View{
        fun showProgressBar()
        fun hideProgressBar()
        fun openDialogSuccessfully()
    }
    interface Presenter: BasePresenter{
        fun attachView(base: IBase, view: View)
        /**
         * Takes both password entries, while the Interactor's sendNewPassword takes only one.
         */
        fun sendNewPassword(validationToken: String, newPassword1: String, newPassword2: String)
    }

    interface Interactor{
        /**
         * Synchronous, returning a String rather than using a callback like sendNewPassword.
         */
        fun checkPasswords(new_pass1: String, new_pass2: String): String
        fun sendNewPassword(validationToken: String, newPassword: String,
                            callback: IResetPasswordSaveCall.Callback<ResponseSaveResetPassword>)
    }
}
