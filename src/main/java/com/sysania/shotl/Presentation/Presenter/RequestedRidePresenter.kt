/*
 * Confirms the service held in the shared Singleton, then fetches its status and reports progress
 * and results to the ride view. confirmService shows progress, disables the button and sends the
 * confirm for singleton.currentService.id. A successful confirm leads to a status request, and a
 * successful status replaces singleton.currentService and opens the booked ride. A confirm that
 * fails with code NG0002 starts a login; a successful login stores the user and sends the confirm
 * again. Call errors on confirm or status reset the button and progress and go to the error
 * screen, while a refused login goes to the loading screen.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ConfirmService.ResponseConfirmService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus.ResponseServiceStatus
import com.sysania.shotl.Data.DataManager.API.Calls.ConfirmService.IConfirmServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.API.Calls.ServiceStatus.IServiceStatusCall
import com.sysania.shotl.Domain.Model.Entities.User
import com.sysania.shotl.Domain.Model.Mappers.ServiceMapper
import com.sysania.shotl.Domain.Model.Mappers.UserMapper
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.IRequestedRide
import com.sysania.shotl.Utils.Singleton

class RequestedRidePresenter : IRequestedRide.Presenter,ILoginCall.Callback<ResponseLogin> , IServiceStatusCall.Callback<ResponseServiceStatus>, IConfirmServiceCall.Callback<ResponseConfirmService> {

    private val TAG = RequestedRidePresenter::class.java.simpleName
    private val interactor: IRequestedRide.Interactor
    /**
     * Its currentService supplies the id for both the confirm and the status calls, and it is
     * overwritten with the mapped status result.
     */
    private val singleton = Singleton.getInstance()
    private var base: IBase? = null
    private var view: IRequestedRide.View? = null


    init {
        this.interactor = DependencyProvider.provideRequestedRideInteractor()
    }

    override fun attachView(base: IBase, view: IRequestedRide.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {

        this.base = null
        this.view = null

    }

    override fun confirmService() {
        view?.showProgressBar()
        view?.deactivateButton()
        interactor.confirmService(singleton.currentService.id, this)
    }

    /**
     * Reached after the NG0002 re-login. On success the user is stored with UCUser.storeUser
     * before the confirm is sent again, and the progress bar and disabled button stay as the
     * NG0002 branch left them.
     */
    override fun onLoginSuccess(responseLogin: ResponseLogin) {
        if(responseLogin.isSuccess){
            val user : User = UserMapper.transform(responseLogin)
            UCUser.storeUser(user)
            interactor.confirmService(singleton.currentService.id, this)
        }else{
            // On a refused login the progress bar is hidden, but the button stays disabled and the
            // app moves to the loading screen.
            view?.hideProgressBar()
            base?.showToast(responseLogin.error?.message)
            base?.goToLoading()
        }
    }

    override fun onLoginError() {
        view?.hideProgressBar()
        base?.showToast(null)
        base?.goToLoading()
    }

    override fun onServiceStatusSuccess(responseServiceStatus: ResponseServiceStatus) {
        view?.hideProgressBar()
        view?.activateButton()

        if(responseServiceStatus.isSuccess){
            // ServiceMapper.transform receives both the response and the current service, so the
            // new currentService is built from the two before goToBookedRide runs.
            singleton.currentService = ServiceMapper.transform(responseServiceStatus, singleton.currentService)

            base?.goToBookedRide()
        }else{
            val codeError = responseServiceStatus.error?.code
            val msgError = responseServiceStatus.error?.message

            // Codes NG0001, NG0002, NG0005, NG0006 and GE0000 pass the server message to the view;
            // any other code, for example NG0003, shows the not-possible state with a null
            // message.
            when (codeError) {
                "NG0001" ->
                    view?.showShotlNotPossible(msgError)

                "NG0002" ->
                    view?.showShotlNotPossible(msgError)

                "NG0006" ->
                    view?.showShotlNotPossible(msgError)

                "NG0005" ->
                    view?.showShotlNotPossible(msgError)

                "GE0000" ->
                    view?.showShotlNotPossible(msgError)

                else ->
                    view?.showShotlNotPossible(null)
            }
        }
    }

    override fun onServiceStatusError() {
        view?.hideProgressBar()
        view?.activateButton()
        base?.goToError()
    }

    override fun onConfirmServiceSuccess(responseConfirmService: ResponseConfirmService) {
        if(responseConfirmService.isSuccess()){
            interactor.serviceStatus(singleton.currentService.id, this)
        }else{
            view?.hideProgressBar()
            view?.activateButton()

            val codeError = responseConfirmService.error?.code
            val msgError = responseConfirmService.error?.message

            // Every code except NG0002 shows the not-possible state with the server message, the
            // else branch included; NG0002 starts a new login instead.
            when (codeError) {

                "NG0001" -> view?.showShotlNotPossible(msgError)

                "NG0002" -> {
                    // The re-login and the retried confirm keep the button off and the progress
                    // shown, so no second confirm is sent meanwhile.
                    view?.showProgressBar()
                    view?.deactivateButton()
                    // UCUser.doLogin gets this presenter as its login callback. When it returns
                    // false, the stored user is deleted and the app goes to loading; otherwise the
                    // flow goes on in onLoginSuccess or onLoginError.
                    if (!UCUser.doLogin(this)) {
                        UCUser.deleteUser()
                        base?.goToLoading()
                    }
                }

                "NG0005" -> view?.showShotlNotPossible(msgError)

                "NG0006" -> view?.showShotlNotPossible(msgError)

                "NG0007" -> view?.showShotlNotPossible(msgError)

                "NG0008" -> view?.showShotlNotPossible(msgError)

                "NG0043" -> view?.showShotlNotPossible(msgError)

                "GE0000" -> view?.showShotlNotPossible(msgError)

                else -> view?.showShotlNotPossible(msgError)
            }
        }

    }

    override fun onConfirmServiceError() {
        view?.hideProgressBar()
        view?.activateButton()
        base?.goToError()
    }

}
