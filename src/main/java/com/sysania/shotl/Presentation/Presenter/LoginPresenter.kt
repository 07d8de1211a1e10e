/*
 * Runs the login screen's logic: input validation, the login call, handling the server's reply,
 * and moving to legal pages once a location is known. confirmLogin checks the inputs and calls the
 * interactor, and the reply comes back to onLoginSuccess or onLoginError. A successful login
 * stores the user and starts a version check, which calls back into noPopup or showPopup. The
 * legal-page methods poll the shared Singleton's currentLocation every 2 seconds on the provided
 * Handler; handleNewLocation fills that location once the location provider is connected. All UI
 * calls go through base and view, so they do nothing after detachView.
 */
package com.sysania.shotl.Presentation.Presenter

import android.app.Activity
import android.location.Location
import android.provider.Settings

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.Model.Mappers.UserMapper
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Domain.UseCases.VersionControl.UCVersionControl
import com.sysania.shotl.Domain.UseCases.VersionControl.VersionControlCallback
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.ILogin
import com.sysania.shotl.ShotlApplication
import com.sysania.shotl.Utils.Info
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.MyLocationProvider
import com.sysania.shotl.Utils.SignalType
import com.sysania.shotl.Utils.Singleton

/**
 * This class is passed as `this` to UCVersionControl, MyLocationProvider and interactor.tryLogin,
 * so all their results come back through the overrides below.
 */
class LoginPresenter(activity: Activity) : ILogin.Presenter, VersionControlCallback, ILoginCall.Callback<ResponseLogin>, MyLocationProvider.LocationCallback {

    private val TAG = LoginPresenter::class.java.simpleName
    private val interactor: ILogin.Interactor = DependencyProvider.provideLoginInteractor()
    /**
     * Set in attachView and cleared in detachView; every use goes through ?., so callbacks that
     * arrive while detached change nothing on screen.
     */
    private var base: IBase? = null
    private var view: ILogin.View? = null
    /**
     * Shared holder of currentLocation: handleNewLocation writes it and the polling runnables read
     * it.
     */
    private val singleton: Singleton = Singleton.getInstance()
    /**
     * Holds only the latest polling loop, so stopRunnable can remove only the runnable stored
     * here.
     */
    private var runnableGetLocation: Runnable? = null
    private val ucVersionControl = UCVersionControl(this)
    private var myLocationProvider: MyLocationProvider? = MyLocationProvider(activity, ShotlApplication.appContext, this)
    /**
     * Saved by confirmLogin and read by onLoginSuccess, which uses username!! and so needs
     * confirmLogin to run first.
     */
    private var username: String? = null
    private var password: String? = null

    override fun attachView(base: IBase, view: ILogin.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        this.base = null
        this.view = null
    }

    override fun connectLocationProvider() {
        myLocationProvider?.connect()
    }

    override fun disconnectLocationProvider() {
        myLocationProvider?.disconnect()
    }

    override fun goToImprint() {
        // LOCATION_MODE_OFF means location is off. It is also the fallback when the setting
        // can't be read, so the GPS dialog is shown in both cases.
        val locationMode = Settings.Secure.getInt(ShotlApplication.appContext?.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
        if (locationMode == Settings.Secure.LOCATION_MODE_OFF){
            base?.showDialogGPS()
        }else {
            // Removes any earlier loop before the field is overwritten; otherwise that loop would
            // keep reposting itself with no reference left to cancel it.
            stopRunnable()
            view?.showProgressBar()
            // Retries every 2 seconds until a location is known
            runnableGetLocation = Runnable {
                // If a location exists but base is null, the let block is skipped, so execution
                // reaches the log and repost below and polling goes on.
                if (singleton.currentLocation != null) {
                    view?.hideProgressBar()
                    base?.let {
                        it.goToImprint()
                        return@Runnable
                    }
                }
                Log.d(TAG, "currentLocation Login imprint waiting to get Location...")
                // Reposts whatever runnable is in the field at that moment, 2000 ms later.
                DependencyProvider.provideHandler().postDelayed(runnableGetLocation, 2000)
            }
            // The first check runs at once; only retries wait the 2 seconds.
            DependencyProvider.provideHandler().post(runnableGetLocation)
        }
    }

    override fun gotoLegal() {
        // Same gate and polling as goToImprint; only the destination and the log text differ.
        val locationMode = Settings.Secure.getInt(ShotlApplication.appContext?.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
        if (locationMode == Settings.Secure.LOCATION_MODE_OFF){
            base?.showDialogGPS()
        }else {
            stopRunnable()
            view?.showProgressBar()
            runnableGetLocation = Runnable {
                if (singleton.currentLocation != null) {
                    view?.hideProgressBar()
                    base?.let {
                        it.goToLegalDocuments()
                        return@Runnable
                    }
                }
                Log.d(TAG, "currentLocation Login legal waiting to get Location...")
                DependencyProvider.provideHandler().postDelayed(runnableGetLocation, 2000)
            }
            DependencyProvider.provideHandler().post(runnableGetLocation)
        }
    }

    override fun goToTermsAndConditions() {
        val locationMode = Settings.Secure.getInt(ShotlApplication.appContext?.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
        if (locationMode == Settings.Secure.LOCATION_MODE_OFF){
            base?.showDialogGPS()
        }else {
            stopRunnable()
            view?.showProgressBar()
            runnableGetLocation = Runnable {
                if (singleton.currentLocation != null) {
                    view?.hideProgressBar()
                    base?.let {
                        it.goToTermsAndConditions()
                        return@Runnable
                    }
                }
                Log.d(TAG, "currentLocation Login terms waiting to get Location...")
                DependencyProvider.provideHandler().postDelayed(runnableGetLocation, 2000)
            }
            DependencyProvider.provideHandler().post(runnableGetLocation)
        }
    }

    override fun goToPrivacyPolicy() {
        val locationMode = Settings.Secure.getInt(ShotlApplication.appContext?.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
        if (locationMode == Settings.Secure.LOCATION_MODE_OFF){
            base?.showDialogGPS()
        }else {
            stopRunnable()
            view?.showProgressBar()
            runnableGetLocation = Runnable {
                if (singleton.currentLocation != null) {
                    view?.hideProgressBar()
                    base?.let {
                        it.goToPrivacyPolicy()
                        return@Runnable
                    }
                }
                Log.d(TAG, "currentLocation Login privacy policy waiting to get Location...")
                DependencyProvider.provideHandler().postDelayed(runnableGetLocation, 2000)
            }
            DependencyProvider.provideHandler().post(runnableGetLocation)
        }
    }

    override fun goToAcknowledgments() {
        val locationMode = Settings.Secure.getInt(ShotlApplication.appContext?.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
        if (locationMode == Settings.Secure.LOCATION_MODE_OFF){
            base?.showDialogGPS()
        }else {
            stopRunnable()
            view?.showProgressBar()
            runnableGetLocation = Runnable {
                if (singleton.currentLocation != null) {
                    view?.hideProgressBar()
                    base?.let {
                        it.goToAcknowledgments()
                        return@Runnable
                    }
                }
                Log.d(TAG, "currentLocation Login acknowledgmetns waiting to get Location...")
                DependencyProvider.provideHandler().postDelayed(runnableGetLocation, 2000)
            }
            DependencyProvider.provideHandler().post(runnableGetLocation)
        }
    }

    override fun stopLocationsUpdates() {
        // Stops location updates through the provider while keeping the connection that
        // connectLocationProvider opened.
        myLocationProvider?.stopLocationsUpdates()
    }

    override fun handleNewLocation(location: Location?) {
        // A null location is ignored, so the previous currentLocation stays, but the log line
        // still runs.
        if (location != null) {
            singleton.currentLocation = ShotlLocation(location.latitude, location.longitude)
        }
        Log.d(TAG, "myLocation Login success: $location")
    }

    override fun lowSignalGPS() {
        view?.showMsgNoSignalGPS(SignalType.GPS.POOR)
    }

    override fun noSignalGPS() {
        view?.showMsgNoSignalGPS(SignalType.GPS.NO_SIGNAL)
    }

    override fun stopRunnable() {
        // Removes only pending posts of the current runnable; earlier runnables replaced without
        // this call are not affected.
        if (runnableGetLocation != null)
            DependencyProvider.provideHandler().removeCallbacks(runnableGetLocation)
    }

    override fun confirmLogin(environment: String, username: String, password: String) {
        // The interactor returns the literal "OK" on success; any other string is taken as a
        // message for the snackbar.
        val validate = interactor.validateInputs(username, password)
        if (validate == "OK") {
            view?.showProgressBar()
            this.username = username
            this.password = password
            // Passes this presenter as the callback, so the reply arrives in onLoginSuccess or, on
            // call failure, in onLoginError.
            interactor.tryLogin(environment, username, password, this)
        } else {
            base?.showSnackbar(validate)
        }
    }

    override fun onLoginSuccess(responseLogin: ResponseLogin) {
        view?.hideProgressBar()
        // The call itself succeeded; isSuccess tells a valid login apart from an error the server
        // reported in the same response.
        if (responseLogin.isSuccess) {
            view?.setUserFirebaseAndMixPanel(username!!)
            val userModel = UserMapper.transform(responseLogin)
            UCUser.storeUser(username, password, userModel)
            // Falls back to the installed version code when no newer version is available
            val version = if (responseLogin.data?.new_version_available!!) responseLogin.data?.version_available else Info.App().versionCode
            // UCVersionControl answers through noPopup or showPopup.
            ucVersionControl.check(responseLogin.data?.new_version_available!!, version!!)
        } else {
            val code: String? = responseLogin.error?.code
            val message: String? = responseLogin.error?.message
            if (code != null) {
                // Each known code returns after its own UI action. An unknown code, or a null
                // code, falls through to the snackbar below with the server's message.
                when (code) {
                    "NG0001",
                    "NG0003",
                    "NG0004",
                    "NG0005" -> {
                        base?.showSnackbar(message)
                        return
                    }
                    "NG0019" -> {
                        base?.showToast(message)
                        return
                    }
                    "NG0033" -> {
                        // This branch shows the mandatory-update screen and does not use the
                        // server message.
                        base?.showNewVersionMandatory()
                        return
                    }
                    "GE0000" -> {
                        base?.showSnackbar(message)
                        return
                    }
                }
            }
            base?.showSnackbar(message)
        }
    }

    /**
     * The call itself failed, so there is no server response; the progress bar is hidden and the
     * error screen opened.
     */
    override fun onLoginError() {
        view?.hideProgressBar()
        base?.goToError()
    }

    /**
     * Version-check result with no popup: the user goes straight to the main screen.
     */
    override fun noPopup() {
        base?.goToMain()
    }

    /**
     * Version-check result asking for a popup: the view shows the new-version notice and does not
     * move to the main screen.
     */
    override fun showPopup() {
        view?.showNewVersionAvailable()
    }

}
