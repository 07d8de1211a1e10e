/*
 * Drives the history screen by fetching pages through the interactor and pushing the mapped
 * results into the view. getInitialHistory and getHistory show the progress bar and pass this
 * presenter as the callback, so results come back through onInitialHistorySuccess,
 * onHistorySuccess and onHistoryError. Every call on base and view uses a safe call, so results
 * that arrive after detachView are dropped. On code NG0002 the initial load can start a login
 * through UCUser.doLogin, and onLoginSuccess then stores the user and requests the initial history
 * again.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.History.ResponseHistory
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.Calls.History.IHistoryCall
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Domain.Model.Entities.History
import com.sysania.shotl.Domain.Model.Mappers.HistoryMapper
import com.sysania.shotl.Domain.Model.Mappers.UserMapper
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.IHistory

class HistoryPresenter : IHistory.Presenter,ILoginCall.Callback<ResponseLogin>, IHistoryCall.Callback<ResponseHistory> {

    private var base: IBase? = null
    private var view: IHistory.View? = null
    private val TAG = HistoryPresenter::class.java.simpleName
    /**
     * Assigned once in init from DependencyProvider and never replaced.
     */
    private var interactor : IHistory.Interactor

    init {
        interactor = DependencyProvider.provideHistoryInteractor()
    }

    override fun attachView(base: IBase, view: IHistory.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        this.base = null
        this.view = null
    }

    override fun getInitialHistory() {
        view?.showProgressBar()
        interactor.getInitialHistory(this)
    }

    /**
     * Pages fetched here are appended by onHistorySuccess through addHistories rather than
     * replacing the list.
     */
    override fun getHistory(page: Int) {
        view?.showProgressBar()
        interactor.getHistory(page, this)
    }

    /**
     * Reached when UCUser.doLogin is given this presenter; on success it goes straight back to the
     * interactor without showing the progress bar again.
     */
    override fun onLoginSuccess(responseLogin: ResponseLogin) {
        if (responseLogin.isSuccess) {
            val user = UserMapper.transform(responseLogin)
            UCUser.storeUser(user)
            interactor.getInitialHistory(this)
        } else {
            view?.hideProgressBar()
            // NG0019 uses a toast and NG0033 shows the mandatory-update prompt; every other listed
            // or unknown code shows the server message in a snackbar.
            when (responseLogin.error?.code) {
                "GE0000" ->
                    base?.showSnackbar(responseLogin.error?.message)
                "NG0001" ->
                    base?.showSnackbar(responseLogin.error?.message)
                "NG0003" ->
                    base?.showSnackbar(responseLogin.error?.message)
                "NG0004" ->
                    base?.showSnackbar(responseLogin.error?.message)
                "NG0005" ->
                    base?.showSnackbar(responseLogin.error?.message)
                "NG0019" ->
                    base?.showToast(responseLogin.error?.message)
                "NG0033" ->
                    base?.showNewVersionMandatory()
                else -> {
                    base?.showSnackbar(responseLogin.error?.message)
                }
            }
        }
    }

    /**
     * A failed login call leads to the error screen, not a snackbar.
     */
    override fun onLoginError() {
        view?.hideProgressBar()
        base?.goToError()
    }

    /**
     * A successful first load replaces the whole list through setHistories.
     */
    override fun onInitialHistorySuccess(responseHistory: ResponseHistory) {
        view?.hideProgressBar()
        if (responseHistory.isSuccess) {
            val histories = HistoryMapper.transform(responseHistory)
            view?.setHistories(histories)
        } else {
            when (responseHistory.error?.code) {
                "GE0000" ->
                    base?.showSnackbar(responseHistory.error?.message)
                "NG0001" ->
                    base?.showSnackbar(responseHistory.error?.message)
                "NG0002" -> {
                    // Session expired: log in again, or drop the user and go back to launch
                    if (!UCUser.doLogin(this)) {
                        // When doLogin reports that no login could be started, the stored user is
                        // removed before going to launch.
                        UCUser.deleteUser()
                        base?.goToLaunch()
                    }
                }
                "NG0005" ->
                    base?.showSnackbar(responseHistory.error?.message)
                else -> {
                    base?.showSnackbar(responseHistory.error?.message)
                }
            }
        }
    }

    /**
     * A non-success page response only hides the progress bar and leaves the list as it is.
     */
    override fun onHistorySuccess(responseHistory: ResponseHistory) {
        view?.hideProgressBar()
        if (responseHistory.isSuccess) {
            val histories: List<History> = HistoryMapper.transform(responseHistory)
            view?.addHistories(histories)
        }
    }

    override fun onHistoryError() {
        view?.hideProgressBar()
    }
}
