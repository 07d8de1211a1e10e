/*
 * Roles for entering a reset code: the presenter is attached to IBase and a view and sends the
 * code together with a validation token. The interactor reports through an IResetPasswordCheckCall
 * callback, and the view toggles a progress bar.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckResetPassword.ResponseCheckResetPassword
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordCheck.IResetPasswordCheckCall

interface IInsertCode {

    interface View {

        fun showProgressBar()

        fun hideProgressBar()

    }

    interface Presenter : BasePresenter {

        fun attachView(base: IBase, view: View)

        fun sendCode(validationToken: String, code: String)

    }

    interface Interactor {

        fun sendCode(validationToken: String, code: String, callback: IResetPasswordCheckCall.Callback<ResponseCheckResetPassword>)

    }

}
