/*
 * Drives the terms-acceptance screen. acceptTerms shows progress and asks the interactor to save
 * the terms, and this presenter receives the result as the save-terms callback. On success the
 * cached UCUser profile is marked as accepted and the app moves to main. On error code NG0002 it
 * may log in again through UCUser.doLogin, and a successful login stores the user and repeats the
 * save. That is why the presenter is also the login callback. View and base are held only between
 * attachView and detachView, and every UI call is null-safe.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveTerms.ResponseSaveTerms
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.API.Calls.SaveTerms.ISaveTermsCall
import com.sysania.shotl.Domain.Model.Mappers.UserMapper
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IAcceptTermsAndConditions
import com.sysania.shotl.Presentation.Contracts.IBase

class AcceptTermsAndConditionsPresenter : IAcceptTermsAndConditions.Presenter,
    ISaveTermsCall.Callback<ResponseSaveTerms>, ILoginCall.Callback<ResponseLogin> {
    private val TAG = AcceptTermsAndConditionsPresenter::class.java.simpleName

    private var view: IAcceptTermsAndConditions.View? = null
    private var base: IBase? = null

    private val interactor: IAcceptTermsAndConditions.Interactor = DependencyProvider.provideAcceptTermsAndConditionsInteractor()

    override fun attachView(base: IBase, view: IAcceptTermsAndConditions.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        view = null
        base = null
    }

    override fun acceptTerms() {
        view?.showProgressBar()
        interactor.saveTerms(this)
    }

    override fun onSaveTermsSuccess(responseSaveTerms: ResponseSaveTerms) {
        view?.hideProgressBar()
        if (responseSaveTerms.isSuccess) {
            // The profile is read, flagged and assigned back through the UCUser property; when no
            // profile exists, the flag is skipped and null is assigned back.
            val nUser = UCUser.profile
            nUser?.termsAccepteds = true
            UCUser.profile = nUser
            base?.goToMain()
        } else {
            when (responseSaveTerms.error?.code) {
                "NG0002" -> {
                    // The stored user is deleted and loading opened only when doLogin returns
                    // false.
                    if (!UCUser.doLogin(this)) {
                        UCUser.deleteUser()
                        base?.goToLoading()
                    }
                }
                "NG0001" -> base?.showSnackbar(responseSaveTerms.error?.message)
                "NG0005" -> base?.showSnackbar(responseSaveTerms.error?.message)
                "GE0000" -> base?.showSnackbar(responseSaveTerms.error?.message)
                else -> base?.showSnackbar(responseSaveTerms.error?.message)
            }
        }
    }

    override fun onSaveTermsError() {
        view?.hideProgressBar()
        base?.goToError()
    }

    override fun onLoginSuccess(responseLogin: ResponseLogin) {
        if (responseLogin.isSuccess) {
            val user = UserMapper.transform(responseLogin)
            UCUser.storeUser(user)
            // The save is retried with the freshly stored user, and no progress bar is shown for
            // this retry; an unsuccessful login response does nothing.
            interactor.saveTerms(this)
        }
    }

    override fun onLoginError() {
        base?.goToError()
    }
}
