/*
 * Roles for changing a password: the presenter validates the current password and the new one
 * entered twice. The interactor sends the change through an IChangePasswordCall callback, and the
 * view toggles a progress bar and opens a success dialog.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ChangePassword.ResponseChangePassword
import com.sysania.shotl.Data.DataManager.API.Calls.ChangePassword.IChangePasswordCall

interface IChangePassword {

    interface View {

        fun openDialogSuccessfully()

        fun showProgressBar()

        fun hideProgressBar()

    }

    interface Presenter : BasePresenter {

        fun attachView(base: IBase,view: View)

        fun validateInputs(pass: String, new_pass1: String, new_pass2: String)

    }

    interface Interactor {

        /**
         * This returns a String result for the presenter rather than calling back.
         */
        fun checkPasswords(pass: String, new_pass1: String, new_pass2: String): String

        fun changePassword(pass: String, new_pass: String, callback: IChangePasswordCall.Callback<ResponseChangePassword>)

    }

}
