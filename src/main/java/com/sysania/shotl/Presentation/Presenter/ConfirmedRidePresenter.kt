/*
 * Tracks a confirmed ride by polling its service status on a handler loop and storing each mapped
 * result in the shared Singleton's currentService. It then redraws the attached view from that
 * service according to the status code. Cancelling goes through the interactor, and a success
 * clears the shared service and leaves for the loading screen. For error code NG0002, the status
 * and cancel handlers try a new login with this presenter as the login callback. The location
 * provider reports positions that are drawn only while the status is 0. attachView must come
 * before startRequests, because each poll runs and reposts itself only while a view is attached.
 */
package com.sysania.shotl.Presentation.Presenter

import android.app.Activity
import android.location.Location

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CancelService.ResponseCancelService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus.ResponseServiceStatus
import com.sysania.shotl.Data.DataManager.API.Calls.CancelService.ICancelServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.API.Calls.ServiceStatus.IServiceStatusCall
import com.sysania.shotl.Domain.Model.Entities.Service
import com.sysania.shotl.Domain.Model.Mappers.ServiceMapper
import com.sysania.shotl.Domain.Model.Mappers.UserMapper
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.IConfirmedRide
import com.sysania.shotl.ShotlApplication
import com.sysania.shotl.Utils.MyLocationProvider
import com.sysania.shotl.Utils.SignalType
import com.sysania.shotl.Utils.Singleton

class ConfirmedRidePresenter(activity: Activity)
    : IConfirmedRide.Presenter, MyLocationProvider.LocationCallback,
        ILoginCall.Callback<ResponseLogin>,
        IServiceStatusCall.Callback<ResponseServiceStatus>,
        ICancelServiceCall.Callback<ResponseCancelService> {

    private val TAG = ConfirmedRidePresenter::class.java.simpleName
    private var base: IBase? = null
    private var view: IConfirmedRide.View? = null
    private var interactor: IConfirmedRide.Interactor
    private var singleton: Singleton
    /**
     * Kept in a field so that run can repost the same instance and stopRequests can remove it;
     * only the most recently created runnable can be removed.
     */
    private var runnableServiceStatus: Runnable? = null
    /**
     * Last status code from the server; it starts at 0, so handleNewLocation shows the user's
     * position before the first poll answers.
     */
    private var status: Int = 0
    private var myLocationProvider: MyLocationProvider? = null
    /**
     * Makes the switch to the drop-off layout happen once, on the first status-1 response; later
     * status-1 responses only refresh the drop-off time.
     */
    private var firstTime: Boolean = true

    init {
        interactor = DependencyProvider.provideConfirmedRideInteractor()
        singleton = Singleton.getInstance()
        myLocationProvider = MyLocationProvider(activity, ShotlApplication.appContext, this)
    }

    override fun attachView(base: IBase, view: IConfirmedRide.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        this.base = null
        this.view = null
    }

    override fun startRequests(serviceID: String) {
        // Polls the service status every 10 seconds while a view is attached
        runnableServiceStatus = object : Runnable {
            override fun run() {
                view?.apply {
                    interactor.getServiceStatus(serviceID, this@ConfirmedRidePresenter)
                    DependencyProvider.provideHandler().postDelayed(runnableServiceStatus, 10000L)
                }
            }
        }
        // The first poll is posted with no delay; once detachView clears the view, the next run
        // neither polls nor reposts, so the loop ends by itself.
        DependencyProvider.provideHandler().postDelayed(runnableServiceStatus, 0)
    }


    override fun stopRequests() {
        // Removes only pending posts; a status request already sent can still call back.
        DependencyProvider.provideHandler().removeCallbacks(runnableServiceStatus)
    }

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

    override fun cancelService() {
        // Uses the id of the shared service, which each successful poll replaces.
        interactor.cancelService(singleton.currentService.id, this)
    }

    /**
     * Receives the result of the UCUser.doLogin calls made for NG0002. A successful login only
     * stores the user and leaves polling to go on; a failure shows a toast for NG0019, a
     * mandatory-update prompt for NG0033, and a snackbar with the server message for any other
     * code.
     */
    override fun onLoginSuccess(responseLogin: ResponseLogin) {
        if (responseLogin.isSuccess) {
            val user = UserMapper.transform(responseLogin)
            UCUser.storeUser(user)
        } else {
            val errorMsg: String? = responseLogin.error?.message
            val errorCode: String? = responseLogin.error?.code

            when (errorCode) {
                "NG0001",
                "NG0003" -> base?.showSnackbar(errorMsg)
                "NG0004",
                "NG0005" -> base?.showSnackbar(errorMsg)
                "NG0019" -> base?.showToast(errorMsg)
                "NG0033" -> {
                    base?.showNewVersionMandatory()
                }
                "GE0000" -> base?.showSnackbar(errorMsg)
                else -> base?.showSnackbar(errorMsg)
            }
        }
    }

    override fun onLoginError() {
        base?.goToError()
    }

    override fun onServiceStatusSuccess(responseServiceStatus: ResponseServiceStatus) {
        if (responseServiceStatus.isSuccess) {

            // The not-null assertion throws if a successful response has no data or no status.
            status = responseServiceStatus.data?.status!!

            // The mapper receives both the response and the previous service; its result becomes
            // the shared service that cancelService and the drawing calls below read.
            singleton.currentService = ServiceMapper.transform(responseServiceStatus, singleton.currentService)

            view?.updateStatus(status)
            // Statuses other than 0 and 1 skip this block and get only the common updates below.
            // Example: responses 0, 1, 1 refresh the pickup time, then switch to the drop-off
            // layout, then refresh the drop-off time.
            when (status) {
                0 -> {
                    view?.updateTimePickup()
                }

                1 -> {
                    if (firstTime) {
                        view?.hideUserLocation()
                        view?.hideCancelButton()
                        view?.clearMap()
                        view?.showPinDropoff()
                        firstTime = false
                    } else {
                        view?.updateTimeDropoff()
                    }
                }
            }

            view?.showStops(singleton.currentService.stops)

            // The car marker is drawn only when the service has a car and that car has a current
            // location.
            singleton.currentService.car?.currentLocation?.let {
                view?.updateCarMarker(it, status)
            }

            view?.updateOtherCars(singleton.currentService.otherCars)

        } else {
            // Only NG0002 differs here. Every other code, listed or not, saves the old id as
            // serviceID, resets the shared service, enables typeFormEnabled and goes to loading.
            val errorCode: String? = responseServiceStatus.error?.code

            when (errorCode) {
                "NG0001" -> {
                    singleton.serviceID = singleton.currentService.id
                    singleton.currentService = Service()
                    singleton.typeFormEnabled = true
                    base?.goToLoading()
                }
                "NG0002" -> {
                    // If doLogin returns true, the result arrives later in onLoginSuccess or
                    // onLoginError; if it returns false, the user gets a null-message toast and is
                    // sent to launch.
                    if (!UCUser.doLogin(this)) {
                        base?.showToast(null)
                        base?.goToLaunch()
                    }
                }
                "NG0006" -> {
                    singleton.serviceID = singleton.currentService.id
                    singleton.currentService = Service()
                    singleton.typeFormEnabled = true
                    base?.goToLoading()
                }
                "NG0005" -> {
                    singleton.serviceID = singleton.currentService.id
                    singleton.currentService = Service()
                    singleton.typeFormEnabled = true
                    base?.goToLoading()
                }
                else -> {
                    singleton.serviceID = singleton.currentService.id
                    singleton.currentService = Service()
                    singleton.typeFormEnabled = true
                    base?.goToLoading()
                }
            }
        }
    }

    /**
     * A failed request is ignored; the runnable has already posted the next poll.
     */
    override fun onServiceStatusError() {

    }

    override fun onCancelServiceSuccess(responseCancelService: ResponseCancelService) {
        // The cancel counts as done only when the response is a success and its status is "OK".
        if (responseCancelService.isSuccess() && responseCancelService.status == "OK") {
            singleton.serviceID = singleton.currentService.id
            singleton.currentService = Service()
            // Unlike the status-error paths, this leaves typeFormEnabled off and asks for the
            // cancel-reason prompt; polling stops before navigating so that no further poll is
            // scheduled.
            singleton.typeFormEnabled = false
            singleton.showReasonCancel = true
            stopRequests()
            base?.goToLoading()
        } else {
            val errorMsg: String? = responseCancelService.error?.message
            val errorCode: String? = responseCancelService.error?.code

            // Only NG0002 tries a new login; NG0005 shows a toast, and every other code shows a
            // snackbar with the server message.
            when (errorCode) {
                "NG0002" -> {
                    if (!UCUser.doLogin(this@ConfirmedRidePresenter)) {
                        base?.showToast(null)
                        base?.goToLaunch()
                    }
                }
                "NG0005" ->
                    base?.showToast(errorMsg)
                "NG0006" -> {
                    base?.showSnackbar(errorMsg)
                }
                "SE0001" -> {
                    base?.showSnackbar(errorMsg)
                }
                else -> base?.showSnackbar(errorMsg)
            }
        }

    }

    override fun onCancelServiceError() {
        base?.showToast(null)
    }

    /**
     * Positions are drawn only while status is 0, and null locations are skipped; the first
     * status-1 response hides the user marker.
     */
    override fun handleNewLocation(location: Location?) {
        if (status == 0) {
            location?.let {
                view?.showUserLocation(it)
            }
        }
    }

    /**
     * Both GPS warnings use the same view method and differ only in the SignalType passed.
     */
    override fun lowSignalGPS() {
        view?.showMsgNoSignalGPS(SignalType.GPS.POOR)
    }

    override fun noSignalGPS() {
        view?.showMsgNoSignalGPS(SignalType.GPS.NO_SIGNAL)
    }
}
