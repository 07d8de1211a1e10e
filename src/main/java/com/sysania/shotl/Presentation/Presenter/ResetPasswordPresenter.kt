/*
 * Checks and submits a new password for a reset token, then reports the server's answer.
 * sendNewPassword sends nothing unless interactor.checkPasswords returns exactly "OK", and any
 * other returned string is shown as a snackbar. Once the request is sent, the progress bar stays
 * up until onResetPasswordSaveSuccess or onResetPasswordSaveError hides it.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveResetPassword.ResponseSaveResetPassword
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordSave.IResetPasswordSaveCall
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.IResetPassword

class ResetPasswordPresenter : IResetPassword.Presenter, IResetPasswordSaveCall.Callback<ResponseSaveResetPassword> {

    private val TAG = ResetPasswordPresenter::class.java.simpleName
    private val interactor: IResetPassword.Interactor
    private var base: IBase? = null
    private var view: IResetPassword.View? = null


    init {
        this.interactor = DependencyProvider.provideResetPasswordInteractor()
    }

    override fun attachView(base: IBase, view: IResetPassword.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        this.base = null
        this.view = null
    }

    override fun sendNewPassword(validationToken: String, newPassword1: String, newPassword2: String) {
        val message_checkPass = interactor.checkPasswords(newPassword1, newPassword2)

        // The "OK" marker and the validation messages come back in one string, so the match is
        // exact and case-sensitive.
        if(message_checkPass == "OK"){
            view?.showProgressBar()
            interactor.sendNewPassword(validationToken, newPassword1, this)
        }else{
            base?.showSnackbar(message_checkPass)
        }
    }

    override fun onResetPasswordSaveSuccess(responseSaveResetPassword: ResponseSaveResetPassword) {
        view?.hideProgressBar()

        if(responseSaveResetPassword.isSuccess){
            // A successful response still needs status "OK" to open the success dialog; any other
            // status shows a snackbar with a null message.
            if(responseSaveResetPassword.status == "OK") {
                view?.openDialogSuccessfully()
            }else{
                base?.showSnackbar(null)
            }
        }else{
            // A null code becomes 0, which matches no string branch and so falls to else; every
            // branch, else included, shows msgError.
            val codeError = responseSaveResetPassword.error?.code ?: 0
            val msgError = responseSaveResetPassword.error?.message
            when(codeError){
                "NG0001" -> base?.showSnackbar(msgError)

                "NG0005" -> base?.showSnackbar(msgError)

                "NG0028" -> base?.showSnackbar(msgError)

                "NG0030" -> base?.showSnackbar(msgError)

                "NG0031" -> base?.showSnackbar(msgError)

                "GE0000" -> base?.showSnackbar(msgError)

                else -> base?.showSnackbar(msgError)
            }
        }
    }

    override fun onResetPasswordSaveError() {
        view?.hideProgressBar()
        base?.goToError()
    }


}
