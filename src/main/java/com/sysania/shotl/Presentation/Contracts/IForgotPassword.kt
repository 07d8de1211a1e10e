/*
 * Roles for requesting a password reset: the presenter is attached to IBase and a view and takes a
 * username. The interactor's resetPassword reports through an IResetPasswordCall callback, and the
 * view toggles a progress bar.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ResetPassword.ResponseResetPassword
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPassword.IResetPasswordCall

interface IForgotPassword {

    interface View {

        fun showProgressBar()

        fun hideProgressBar()

    }

    interface Presenter : BasePresenter {

        fun attachView(base: IBase, view: View)

        fun sendUsername(username: String)

    }

    interface Interactor {

        fun resetPassword(username: String, callback: IResetPasswordCall.Callback<ResponseResetPassword>)

    }

}
