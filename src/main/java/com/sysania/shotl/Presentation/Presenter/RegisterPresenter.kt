/*
 * Runs a step-by-step sign-up flow. A device location is sent as the area request, and the reply
 * sets the token, the minimum age and the list of form screens. Each later step (invitation code,
 * phone number, SMS code, email, password) goes to the interactor with this presenter as its
 * callback. Every step reply hides the busy indicator, then either moves the view forward or shows
 * the server's error message; transport failures send the user to the error screen. After a
 * successful save the stored email and password are used to log in, and the resulting user is
 * saved before the loading screen opens. The view and base are held only between attachView and
 * detachView, so screen updates after detach are dropped while login and user storage still run.
 */
package com.sysania.shotl.Presentation.Presenter

import android.app.Activity
import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.provider.Settings

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterArea.ResponseNewRegisterArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterEmail.ResponseNewRegisterEmail
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterInvitationCode.ResponseNewRegisterInvitationCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterPassword.ResponseNewRegisterPassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterPhoneNumber.ResponseNewRegisterPhoneNumber
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSMSCode.ResponseNewRegisterSMSCode
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSave.ResponseNewRegisterSave
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.API.Calls.Login.LoginCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterArea.IRegisterAreaCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterEmail.IRegisterEmailCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterInvitationCode.IRegisterInvitationCodeCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterPassword.IRegisterPasswordCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterPhoneNumber.IRegisterPhoneNumberCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterSMSCode.IRegisterSMSCodeCall
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterSave.IRegisterSaveCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.Model.Entities.User
import com.sysania.shotl.Domain.Model.Mappers.FormViewMapper
import com.sysania.shotl.Domain.Model.Mappers.UserMapper
import com.sysania.shotl.Domain.UseCases.Register.ModelRegister
import com.sysania.shotl.Domain.UseCases.Register.UCRegisterWorkflow
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.IRegister
import com.sysania.shotl.ShotlApplication
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.MyLocationProvider
import com.sysania.shotl.Utils.SignalType

/**
 * Implements one callback interface per request, so the interactor and LoginCall, which receive
 * `this`, report each reply to the matching success or error method below.
 */
class RegisterPresenter(activity: Activity):
    IRegister.Presenter,
    MyLocationProvider.LocationCallback,
    ILoginCall.Callback<ResponseLogin>,
    IRegisterAreaCall.Callback<ResponseNewRegisterArea>,
    IRegisterInvitationCodeCall.Callback<ResponseNewRegisterInvitationCode>,
    IRegisterPhoneNumberCall.Callback<ResponseNewRegisterPhoneNumber>,
    IRegisterSMSCodeCall.Callback<ResponseNewRegisterSMSCode>,
    IRegisterEmailCall.Callback<ResponseNewRegisterEmail>,
    IRegisterPasswordCall.Callback<ResponseNewRegisterPassword>,
    IRegisterSaveCall.Callback<ResponseNewRegisterSave>
{
    /**
     * Tag for the log lines written in isGPSEnabled.
     */
    private val TAG = RegisterPresenter::class.java.simpleName

    /**
     * Screen host used for navigation, snackbars and toasts; null before attachView and after
     * detachView, so every use goes through a safe call.
     */
    private var base: IBase? = null
    /**
     * Registration screen, with the same nullable lifetime as base.
     */
    private var view: IRegister.View? = null

    /**
     * Sends each registration step; obtained once from the dependency provider when the presenter
     * is built.
     */
    private var interactor: IRegister.Interactor = DependencyProvider.provideRegisterInteractor()

    /**
     * Used only after a successful save, to log the new account in.
     */
    private val ucLogin: LoginCall = LoginCall()

    /**
     * Read at construction, so ShotlApplication.appContext must be non-null by then: a null result
     * of the safe call cannot be cast to the non-null LocationManager type and the cast throws.
     */
    private val mLocationManager: LocationManager =
        ShotlApplication.appContext?.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    /**
     * Set in init and never reassigned, so the safe calls below only satisfy the declared nullable
     * type.
     */
    private var myLocationProvider: MyLocationProvider? = null

    /**
     * Registration data shared across steps. area() stores it; onRegisterAreaSuccess writes the
     * token, minimum age and screen percentage into it; the save and login callbacks read its
     * email and password. It stays null until area() runs.
     */
    private var modelRegister: ModelRegister? = null

    init {
        // Registers this presenter as the location callback, so fixes and signal warnings arrive
        // in handleNewLocation, lowSignalGPS and noSignalGPS.
        myLocationProvider = MyLocationProvider(activity, ShotlApplication.appContext, this)
    }

    /**
     * Must be called before any request starts, or the progress and result updates for that
     * request are skipped.
     */
    override fun attachView(base: IBase, view: IRegister.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        base = null
        view = null
    }

    /**
     * Nothing is returned; the choice of button is pushed to the view. Only the secure location
     * mode decides, and the two provider checks are just logged.
     */
    override fun isGPSEnabled() {
        Log.d(TAG, "GPS_PROVIDER: " + mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        Log.d(TAG, "NETWORK_PROVIDER: " + mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))

        // When the setting is absent the default is LOCATION_MODE_OFF, which leads to the activate
        // button.
        val locationMode: Int = Settings.Secure.getInt(ShotlApplication.appContext?.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
        if (locationMode == Settings.Secure.LOCATION_MODE_OFF) {
            view?.showActivateLocationBtn()
        } else {
            view?.showSendLocationBtn()
        }
    }

    /**
     * Connect, start, stop and disconnect are forwarded unchanged to the location provider, which
     * reports back through the LocationCallback methods at the end of this class.
     */
    override fun connectLocationProvider() {
        myLocationProvider?.connect()
    }

    override fun disconnectLocationProvider() {
        myLocationProvider?.disconnect()
    }

    override fun stopLocationsUpdates() {
        myLocationProvider?.stopLocationsUpdates()
    }

    override fun startLocationsUpdates() {
        myLocationProvider?.startLocationUpdates()
    }

    /**
     * First step of the flow. The model must be stored before the request is sent, because
     * onRegisterAreaSuccess writes the token into it.
     */
    override fun area(currentLocation: ShotlLocation, modelRegister: ModelRegister) {
        view?.hideLocateBtn()
        view?.showAnimateSpinner()
        this.modelRegister = modelRegister
        // The reply arrives in onRegisterAreaSuccess or onRegisterAreaError.
        interactor.area(currentLocation, this)
    }

    /**
     * Each step method from here on shows the progress bar, which the matching success or error
     * callback hides again.
     */
    override fun invitationCode(token: String, invitationCode: String) {
        view?.showProgressBar()
        interactor.invitationCode(token, invitationCode, this)
    }

    override fun phoneNumber(token: String, phoneNumber: String, countryCode: String, language: String, hash_sms_code: String) {
        view?.showProgressBar()
        interactor.phoneNumber(token, phoneNumber, countryCode, language, hash_sms_code, this)
    }

    override fun resendPhoneNumber(token: String, phoneNumber: String, countryCode: String, language: String, hash_sms_code: String) {
        view?.showProgressBar()
        interactor.resendPhoneNumber(token, phoneNumber, countryCode, language, hash_sms_code, this)
    }

    override fun smsCode(token: String, smsCode: String) {
        view?.showProgressBar()
        interactor.smsCode(token, smsCode, this)
    }

    override fun email(token: String, email: String) {
        view?.showProgressBar()
        interactor.email(token, email, this)
    }

    override fun password(token: String, password: String) {
        view?.showProgressBar()
        interactor.password(token, password, this)
    }

    /**
     * This argument goes only to the interactor. The email and password for the follow-up login
     * are read from the model stored by area(), not from here.
     */
    override fun save(modelRegister: ModelRegister){
        view?.showProgressBar()
        interactor.save(modelRegister, this)
    }

    /**
     * Last step of the flow, reached from the login started in onRegisterSaveSuccess.
     */
    override fun onLoginSuccess(responseLogin: ResponseLogin) {
        view?.hideProgressBar()
        if (responseLogin.isSuccess) {
            val user: User = UserMapper.transform(responseLogin)
            // Falls back to an empty string when area() never stored a model.
            val email: String = modelRegister?.email ?: ""
            val password: String = modelRegister?.password ?: ""
            // The user is stored before navigation, so the loading screen can find it.
            UCUser.storeUser(email, password, user)
            base?.goToLoading()
        } else {
            val msgError: String? = responseLogin.error?.message
            // Every listed code and the else branch show the message in a snackbar, except NG0019,
            // which shows it as a toast. An unknown or missing code falls to else, and msgError is
            // null when the reply has no error object.
            when(responseLogin.error?.code) {
                "NG0001" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0003" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0004" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0005" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0019" -> {
                    base?.showToast(msgError)
                }
                "NG0033" -> {
                    base?.showSnackbar(msgError)
                }
                "GE0000" -> {
                    base?.showSnackbar(msgError)
                }
                else -> {
                    base?.showSnackbar(msgError)
                }
            }
        }
    }

    /**
     * Reached only after the save succeeded, so the account already exists when the error screen
     * opens.
     */
    override fun onLoginError() {
        view?.hideProgressBar()
        base?.goToError()
    }

    /**
     * The spinner is stopped first in both branches.
     */
    override fun onRegisterAreaSuccess(responseRegisterArea: ResponseNewRegisterArea) {
        view?.stopAnimateSpinner()

        if (responseRegisterArea.isSuccess) {
            view?.showAnimateTick()
            // Token and minimum age may be null if the reply has no data. Nothing is copied when
            // no model was stored by area().
            modelRegister?.apply {
                token = responseRegisterArea.data?.token
                minAge = responseRegisterArea.data?.min_age
            }
            // Form screens for the view, in the order the mapper returns them.
            val forms: List<UCRegisterWorkflow.FormType> = FormViewMapper.transform(responseRegisterArea)
            // Integer share of progress per screen: with 3 forms it is 100 / 3 = 33, and with 4 it
            // is 25. The mapper must return at least one form, since zero forms makes this
            // division throw ArithmeticException.
            modelRegister?.percentageScreen = 100 / forms.size
            view?.setFormViews(forms)
            view?.onAreaSuccess()
        } else {
            // Brings the locate button back so the area step can be retried from the same screen.
            view?.hideAnimateSpinner()
            view?.showLocateBtn()

            val msgError: String? = responseRegisterArea.error?.message
            // NG0033 is the only code here that opens the mandatory new-version prompt. All other
            // codes, and else, show the message in a snackbar.
            when(responseRegisterArea.error?.code) {
                "NG0001" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0004" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0005" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0017" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0033" -> {
                    base?.showNewVersionMandatory()
                }
                "NG0040" -> {
                    base?.showSnackbar(msgError)
                }
                "GE0000" -> {
                    base?.showSnackbar(msgError)
                }
                else -> {
                    base?.showSnackbar(msgError)
                }
            }
        }
    }

    /**
     * A toast with no message is shown, and the spinner is replaced by the locate button again, so
     * the area request can be sent once more.
     */
    override fun onRegisterAreaError() {
        view?.stopAnimateSpinner()
        view?.hideAnimateSpinner()
        view?.showLocateBtn()
        base?.showToast(null)
    }

    /**
     * Success advances to the next form screen. Any error code, listed or not, shows the message
     * in a snackbar, so the branches differ only in the code they match.
     */
    override fun onRegisterInvitationCodeSuccess(responseRegisterInvitationCode: ResponseNewRegisterInvitationCode) {
        view?.hideProgressBar()

        if (responseRegisterInvitationCode.isSuccess) {
            view?.nextScreen()
        } else {
            val msgError: String? = responseRegisterInvitationCode.error?.message
            when(responseRegisterInvitationCode.error?.code) {
                "NG0001" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0005" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0018" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0035" -> {
                    base?.showSnackbar(msgError)
                }
                "GE0000" -> {
                    base?.showSnackbar(msgError)
                }
                else -> {
                    base?.showSnackbar(msgError)
                }
            }
        }
    }

    /**
     * A transport failure leaves the flow for the error screen. Every step error callback except
     * onRegisterAreaError does the same.
     */
    override fun onRegisterInvitationCodeError() {
        view?.hideProgressBar()
        base?.goToError()
    }

    /**
     * Same pattern as the invitation-code reply: advance on success, otherwise show the message in
     * a snackbar.
     */
    override fun onRegisterPhoneNumberSuccess(responseRegisterPhoneNumber: ResponseNewRegisterPhoneNumber) {
        view?.hideProgressBar()

        if (responseRegisterPhoneNumber.isSuccess) {
            view?.nextScreen()
        } else {
            val msgError: String? = responseRegisterPhoneNumber.error?.message
            when(responseRegisterPhoneNumber.error?.code) {
                "NG0001" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0004" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0005" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0010" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0035" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0036" -> {
                    base?.showSnackbar(msgError)
                }
                "GE0000" -> {
                    base?.showSnackbar(msgError)
                }
                else -> {
                    base?.showSnackbar(msgError)
                }
            }
        }
    }

    /**
     * Reply to a code resend. Success keeps the user on the current screen and shows a new-code
     * message instead of calling nextScreen. Failure handling matches
     * onRegisterPhoneNumberSuccess.
     */
    override fun onRegisterResendPhoneNumberSuccess(responseRegisterPhoneNumber: ResponseNewRegisterPhoneNumber) {
        view?.hideProgressBar()

        if (responseRegisterPhoneNumber.isSuccess) {
            view?.showMsgSentNewCode()
        } else {
            val msgError: String? = responseRegisterPhoneNumber.error?.message
            when(responseRegisterPhoneNumber.error?.code) {
                "NG0001" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0004" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0005" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0010" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0035" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0036" -> {
                    base?.showSnackbar(msgError)
                }
                "GE0000" -> {
                    base?.showSnackbar(msgError)
                }
                else -> {
                    base?.showSnackbar(msgError)
                }
            }
        }
    }

    override fun onRegisterPhoneNumberError() {
        view?.hideProgressBar()
        base?.goToError()
    }

    /**
     * Advances after the SMS code is accepted; every error code shows a snackbar.
     */
    override fun onRegisterSMSCodeSuccess(responseRegisterSMSCode: ResponseNewRegisterSMSCode) {
        view?.hideProgressBar()

        if (responseRegisterSMSCode.isSuccess) {
            view?.nextScreen()
        } else {
            val msgError: String? = responseRegisterSMSCode.error?.message
            when(responseRegisterSMSCode.error?.code) {
                "NG0001" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0005" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0011" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0035" -> {
                    base?.showSnackbar(msgError)
                }
                "GE0000" -> {
                    base?.showSnackbar(msgError)
                }
                else -> {
                    base?.showSnackbar(msgError)
                }
            }
        }
    }

    override fun onRegisterSMSCodeError() {
        view?.hideProgressBar()
        base?.goToError()
    }

    /**
     * Advances after the email is accepted; every error code shows a snackbar.
     */
    override fun onRegisterEmailSuccess(responseRegisterEmail: ResponseNewRegisterEmail) {
        view?.hideProgressBar()

        if (responseRegisterEmail.isSuccess) {
            view?.nextScreen()
        } else {
            val msgError: String? = responseRegisterEmail.error?.message
            when(responseRegisterEmail.error?.code) {
                "NG0001" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0005" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0035" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0037" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0041" -> {
                    base?.showSnackbar(msgError)
                }
                "GE0000" -> {
                    base?.showSnackbar(msgError)
                }
                else -> {
                    base?.showSnackbar(msgError)
                }
            }
        }
    }

    override fun onRegisterEmailError() {
        view?.hideProgressBar()
        base?.goToError()
    }

    /**
     * Advances after the password is accepted; every error code shows a snackbar.
     */
    override fun onRegisterPasswordSuccess(responseRegisterPassword: ResponseNewRegisterPassword) {
        view?.hideProgressBar()

        if (responseRegisterPassword.isSuccess) {
            view?.nextScreen()
        } else {
            val msgError: String? = responseRegisterPassword.error?.message
            when(responseRegisterPassword.error?.code) {
                "NG0001" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0005" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0016" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0035" -> {
                    base?.showSnackbar(msgError)
                }
                "GE0000" -> {
                    base?.showSnackbar(msgError)
                }
                else -> {
                    base?.showSnackbar(msgError)
                }
            }
        }
    }

    override fun onRegisterPasswordError() {
        view?.hideProgressBar()
        base?.goToError()
    }

    /**
     * A successful save does not move to another screen. It goes straight into a login with the
     * stored credentials, whose reply arrives in onLoginSuccess or onLoginError. The progress bar
     * hidden here is not shown again during that login.
     */
    override fun onRegisterSaveSuccess(responseRegisterSave: ResponseNewRegisterSave) {
        view?.hideProgressBar()

        if (responseRegisterSave.isSuccess) {
            // Sets the default API base URL only when none is stored yet, so an environment
            // already chosen is kept.
            if (SHUserManager.getUrlEnvironment().isEmpty()) {
                SHUserManager.setUrlEnvironment(Config.API_URL)
            }

            // Read from the model stored by area(); both become empty strings if it is null.
            val email: String = modelRegister?.email ?: ""
            val password: String = modelRegister?.password ?: ""
            ucLogin.execute(email, password, this)
        } else {
            val msgError: String? = responseRegisterSave.error?.message
            // Every code, including US0001 and US0002, and the else branch show the message in a
            // snackbar.
            when(responseRegisterSave.error?.code) {
                "NG0001" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0005" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0015" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0035" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0038" -> {
                    base?.showSnackbar(msgError)
                }
                "NG0039" -> {
                    base?.showSnackbar(msgError)
                }
                "US0001" -> {
                    base?.showSnackbar(msgError)
                }
                "US0002" -> {
                    base?.showSnackbar(msgError)
                }
                "GE0000" -> {
                    base?.showSnackbar(msgError)
                }
                else -> {
                    base?.showSnackbar(msgError)
                }
            }
        }
    }

    override fun onRegisterSaveError() {
        view?.hideProgressBar()
        base?.goToError()
    }

    /**
     * Shows an interactor-reported message as a toast; a null message is passed on unchanged.
     */
    override fun showError(msg: String?) {
        base?.showToast(msg)
    }

    /**
     * Null fixes are dropped, so the view only ever receives a real location.
     */
    override fun handleNewLocation(location: Location?) {
        if (location != null)
            view?.handleNewLocation(location)
    }

    /**
     * Both signal warnings reach the same view message and differ only in the SignalType value.
     */
    override fun lowSignalGPS() {
        view?.showMsgNoSignalGPS(SignalType.GPS.POOR)
    }

    override fun noSignalGPS() {
        view?.showMsgNoSignalGPS(SignalType.GPS.NO_SIGNAL)
    }

    /**
     * Returns null while no view is attached.
     */
    override fun getPhoneFromSIM(): String? {
        return view?.getPhoneFromSIM()
    }
}
