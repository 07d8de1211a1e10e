/*
 * Handles the forgot-password screen: it sends the username through the injected interactor with
 * this presenter as callback, shows progress while the request runs and hides it on every outcome.
 * A successful response with a validation token moves on to the insert-code screen with that
 * token. Any other result ends in a snackbar, which shows the server's message only for the error
 * codes it recognizes.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ResetPassword.ResponseResetPassword
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPassword.IResetPasswordCall
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.IForgotPassword

class ForgotPasswordPresenter
    : IForgotPassword.Presenter, IResetPasswordCall.Callback<ResponseResetPassword> {

    private val TAG = ForgotPasswordPresenter::class.java.simpleName

    private var base: IBase? = null
    private var view: IForgotPassword.View? = null
    private var interactor: IForgotPassword.Interactor


    init {
        interactor = DependencyProvider.provideForgotPasswordInteractor()
    }

    override fun attachView(base: IBase, view: IForgotPassword.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        base = null
        view = null
    }

    override fun sendUsername(username: String) {
        // The progress bar shown here is hidden in both onResetPasswordSuccess and
        // onResetPasswordError.
        view?.showProgressBar()
        interactor.resetPassword(username, this)
    }

    override fun onResetPasswordSuccess(responseResetPassword: ResponseResetPassword) {
        view?.hideProgressBar()

        if (responseResetPassword.isSuccess) {
            // A success without a validation token falls back to a snackbar with no message.
            responseResetPassword.data?.validation_token?.let {
                base?.goToInsertCode(it)
            } ?: base?.showSnackbar(null)
        } else {
            val errorCode: String? = responseResetPassword.error?.code
            val errorMsg: String? = responseResetPassword.error?.message

            // The listed codes show the server's message; an unknown code or a missing code gives
            // a snackbar with a null message.
            errorCode?.apply {
                when (this) {
                    "NG0001" -> base?.showSnackbar(errorMsg)
                    "NG0005" -> base?.showSnackbar(errorMsg)
                    "NG0026" -> base?.showSnackbar(errorMsg)
                    "NG0027" -> base?.showSnackbar(errorMsg)
                    "NG0031" -> base?.showSnackbar(errorMsg)
                    "GE0000" -> base?.showSnackbar(errorMsg)
                     else -> base?.showSnackbar(null)
                }
            } ?: base?.showSnackbar(null)

        }

    }

    // A failed request shows the same null-message snackbar as an unrecognized error code.
    override fun onResetPasswordError() {
        view?.hideProgressBar()
        base?.showSnackbar(null)
    }
}
