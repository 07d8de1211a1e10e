/*
 * Runs the change-password flow. validateInputs asks the interactor to check the current password
 * and the two new ones, and only the exact string "OK" lets the change request go out. The
 * passwords are kept in pass and new_pass so they can be resent after a re-login. On success, the
 * returned session and the new password are saved through SHUserManager before the success dialog
 * opens. Code NG0002 triggers UCUser.doLogin, and its success callback stores the user and repeats
 * the change with the saved values. Network failures of either call go to the error screen.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ChangePassword.ResponseChangePassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.Calls.ChangePassword.IChangePasswordCall
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Mappers.UserMapper
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.IChangePassword

class ChangePasswordPresenter : IChangePassword.Presenter, ILoginCall.Callback<ResponseLogin>, IChangePasswordCall.Callback<ResponseChangePassword> {
    private val TAG = ChangePasswordPresenter::class.java.simpleName

    private var view : IChangePassword.View? = null
    private var base : IBase? = null

    private val interactor: IChangePassword.Interactor = DependencyProvider.provideChangePasswordInteractor()

    /**
     * Both fields stay empty until validateInputs passes, and onLoginSuccess reuses them, so they
     * must hold the last validated pair before any re-login.
     */
    private var pass = ""
    private var new_pass = ""

    override fun attachView(base: IBase, view: IChangePassword.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        this.view = null
        this.base = null
    }

    override fun validateInputs(pass: String, new_pass1: String, new_pass2: String) {
        view?.showProgressBar()
        val result = interactor.checkPasswords(pass, new_pass1, new_pass2)
        // The check result is also the message: any string other than "OK" becomes the snackbar
        // text, and the progress bar is hidden.
        if(result == "OK") {
            this.pass = pass
            this.new_pass = new_pass1
            interactor.changePassword(this.pass, this.new_pass, this)
        } else{
            view?.hideProgressBar()
            base?.showSnackbar(result)
        }
    }

    override fun onChangePasswordSuccess(responseChangePassword: ResponseChangePassword) {
        view?.hideProgressBar()
        if(responseChangePassword.isSuccess()) {
            SHUserManager.setUserSession(responseChangePassword.session)
            // The saved password is replaced only after a successful response, so a rejected
            // change keeps the old stored value.
            SHUserManager.changePasswordUser(new_pass)
            view?.openDialogSuccessfully()
        } else {
            when(responseChangePassword.error?.code) {
                "NG0001"->base?.showSnackbar(responseChangePassword.error?.message)
                "NG0002"->if(!UCUser.doLogin(this)){
                    base?.showToast(null)
                    base?.goToLaunch()
                }
                "NG0016"->base?.showSnackbar(responseChangePassword.error?.message)
                "NG0020"->base?.showSnackbar(responseChangePassword.error?.message)
                "GE0000"->base?.showSnackbar(responseChangePassword.error?.message)
                else->base?.showSnackbar(responseChangePassword.error?.message)
            }
        }
    }

    override fun onChangePasswordError() {
        view?.hideProgressBar()
        base?.goToError()
    }

    override fun onLoginSuccess(responseLogin: ResponseLogin) {
        if(responseLogin.isSuccess) {
            val user = UserMapper.transform(responseLogin)
            UCUser.storeUser(user)
            interactor.changePassword(this.pass, this.new_pass, this)
        } else {
            // A failed re-login ends the flow here: the progress bar is hidden, NG0033 shows the
            // mandatory-update prompt, NG0019 uses a toast, and the other codes show a snackbar.
            view?.hideProgressBar()
            when(responseLogin.error?.code) {
                "NG0001"->base?.showSnackbar(responseLogin.error?.message)
                "NG0003"->base?.showSnackbar(responseLogin.error?.message)
                "NG0004"->base?.showSnackbar(responseLogin.error?.message)
                "NG0005"->base?.showSnackbar(responseLogin.error?.message)
                "NG0019"->base?.showToast(responseLogin.error?.message)
                "NG0033"->base?.showNewVersionMandatory()
                "GE0000"->base?.showSnackbar(responseLogin.error?.message)
                else->base?.showSnackbar(responseLogin.error?.message)
            }
        }
    }

    override fun onLoginError() {
        view?.hideProgressBar()
        base?.goToError()
    }
}
