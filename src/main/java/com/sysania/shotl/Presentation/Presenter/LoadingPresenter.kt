/*
 * Runs the loading screen: after a delay it decides between launch and login, then uses the login
 * result to start a version check. loginAndDispatch executes the login call with this presenter as
 * its callback. onLoginSuccess stores the user and hands the version data to ucVersionControl,
 * which reports back through noPopup, which opens the main screen, or showPopup, which offers the
 * new version.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Mappers.UserMapper
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Domain.UseCases.VersionControl.UCVersionControl
import com.sysania.shotl.Domain.UseCases.VersionControl.VersionControlCallback
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.ILoading
import com.sysania.shotl.ShotlApplication
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.Connectivity
import com.sysania.shotl.Utils.Info
import com.sysania.shotl.Utils.Log

class LoadingPresenter : ILoading.Presenter, VersionControlCallback, ILoginCall.Callback<ResponseLogin> {

    private var view: ILoading.View? = null
    private var base: IBase? = null
    private val TAG = LoadingPresenter::class.java.simpleName
    /**
     * Created with this presenter as its VersionControlCallback, so check leads to noPopup or
     * showPopup.
     */
    private val ucVersionControl: UCVersionControl = UCVersionControl(this)

    override fun attachView(base: IBase, view: ILoading.View) {
        this.base = base
        this.view = view
    }
    override fun detachView() {
        this.base = null
        this.view = null
    }


    override fun loginAndDispatch() {
        Log.d(TAG, "[DISPATCH]")
        // The block runs 1500 ms later on the provided handler, possibly after detachView, so base
        // and view may already be null.
        DependencyProvider.provideHandler().postDelayed({
            // If the stored environment URL is an empty string, no login is attempted and the user
            // goes to launch.
            if (SHUserManager.getUrlEnvironment() == "") {
                base?.goToLaunch()
                view?.animateActivity()
            } else {
                if (!Connectivity.isConnected(ShotlApplication.appContext)) {
                    view?.showSnackbarReLogin()
                } else {
                    // Cached call dependencies are removed, and the URL may be reset, before
                    // provideLoginCall builds the call that runs next.
                    DependencyProvider.removeDependencyShotlCalls()
                    if (!Config.MULTISELECT_ENABLE){      SHUserManager.setUrlEnvironment(Config.API_URL) }  //Use the default API URL when environment selection is disabled
                    // A false result from execute means no request was sent, so the user goes to
                    // launch instead of waiting for a callback.
                    if (!DependencyProvider.provideLoginCall().execute(this)) {
                        base?.goToLaunch()
                        view?.animateActivity()
                    }
                }
            }
        }, 1500)
    }

    override fun onLoginSuccess(responseLogin: ResponseLogin) {
        if (responseLogin.isSuccess) {
            val user = UserMapper.transform(responseLogin)
            UCUser.storeUser(user)
            val localVersion = Info.App().versionCode
            // For example, with a local versionCode of 10, a response with new_version_available
            // true and version_available 12 gives check(true, 12), while false gives check(false,
            // 10). Both !! uses require data and new_version_available to be non-null.
            val newVersionCode = if (responseLogin.data?.new_version_available!!) {
                responseLogin.data?.version_available
            } else {
                localVersion
            }
            ucVersionControl.check(responseLogin.data?.new_version_available!!, newVersionCode!!)
        } else {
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
     * A failed login call offers a re-login snackbar and keeps the user on this screen.
     */
    override fun onLoginError() {
        view?.showSnackbarReLogin()
    }

    /**
     * Called back by ucVersionControl when no update prompt is needed.
     */
    override fun noPopup() {
        base?.goToMain()
        view?.animateActivity()
    }

    /**
     * Called back by ucVersionControl to let the view offer the available update.
     */
    override fun showPopup() {
        view?.showNewVersionAvailable()
    }


}
