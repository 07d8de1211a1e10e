/*
 * Sends a password-reset verification code and routes the user according to the server's check.
 * sendCode saves the validation token before calling the interactor, and
 * onResetPasswordCheckSuccess reads it back to open the reset screen. sendCode must therefore run
 * before any check result arrives.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckResetPassword.ResponseCheckResetPassword
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordCheck.IResetPasswordCheckCall
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.IInsertCode

class InsertCodePresenter : IInsertCode.Presenter, IResetPasswordCheckCall.Callback<ResponseCheckResetPassword> {

    private var base: IBase? = null
    private var view: IInsertCode.View? = null
    /**
     * Holds the token from the most recent sendCode call until a result arrives.
     */
    private var mValidationToken: String? = null
    private val TAG = InsertCodePresenter::class.java.simpleName
    private var interactor : IInsertCode.Interactor

    init {
        interactor = DependencyProvider.provideInsertCodeInteractor()
    }

    override fun attachView(base: IBase, view: IInsertCode.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        this.base = null
        this.view = null
    }

    override fun sendCode(validationToken: String,code:String) {
        view?.showProgressBar()
        // Saved before the request starts so that it is already set when the callback runs.
        mValidationToken = validationToken
        interactor.sendCode(validationToken,code,this)
    }

    override fun onResetPasswordCheckSuccess(responseCheckResetPassword: ResponseCheckResetPassword) {
        view?.hideProgressBar()
        if(responseCheckResetPassword.isSuccess()){
            // A successful response must also carry status "OK"; any other status shows a snackbar
            // with no message.
            if(responseCheckResetPassword.status == "OK"){
                // The !! depends on sendCode having stored the token first.
                base?.goToResetPassword(mValidationToken!!)
            }else{
                base?.showSnackbar(null)
            }
        }else{
            // Each branch, including unknown codes, shows the server's error message in a
            // snackbar.
            when (responseCheckResetPassword.error?.code) {
                "NG0001" ->
                    base?.showSnackbar(responseCheckResetPassword.error?.message)
                "GE0000" ->
                    base?.showSnackbar(responseCheckResetPassword.error?.message)
                "NG0029" ->
                    base?.showSnackbar(responseCheckResetPassword.error?.message)
                "NG0005" -> {
                    base?.showSnackbar(responseCheckResetPassword.error?.message)
                }
                "NG0028" ->
                    base?.showSnackbar(responseCheckResetPassword.error?.message)
                else -> {
                    base?.showSnackbar(responseCheckResetPassword.error?.message)
                }
            }
        }
    }

    /**
     * A failed call shows a snackbar with a null message.
     */
    override fun onResetPasswordCheckError() {
        view?.hideProgressBar()
        base?.showSnackbar(null)
    }
}
