/*
 * Runs the ride-request flow for the choose-ride screen. doShotl asks the interactor for a new
 * service; on success the response is merged into the shared Singleton's currentService, and three
 * direction requests run one after another (walking start→pickup, pickup→dropoff, walking
 * dropoff→end). Each appends a ShotlRoute and starts the next; the last stores the routes on the
 * service and navigates to the requested ride. If the new-service call answers NG0002, a login
 * runs first, and its success re-issues the service request. View and base are nullable between
 * attachView and detachView, so UI calls made while detached are dropped.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections.ResponseGetDirections
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewService.ResponseNewService
import com.sysania.shotl.Data.DataManager.API.Calls.GetDirections.IGetDirectionsCall
import com.sysania.shotl.Data.DataManager.API.Calls.GetDirectionsWalking.IGetDirectionsWalkingCall
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.API.Calls.NewService.INewServiceCall
import com.sysania.shotl.Domain.Model.Entities.ShotlRoute
import com.sysania.shotl.Domain.Model.Mappers.ServiceMapper
import com.sysania.shotl.Domain.Model.Mappers.UserMapper
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Domain.UseCases.Wheelchair.UCWheelchair
import com.sysania.shotl.Domain.UseCases.Wheelchair.WheelchairCallback
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.IChooseRide
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.Singleton

class ChooseRidePresenter: IChooseRide.Presenter, WheelchairCallback, ILoginCall.Callback<ResponseLogin>,
        INewServiceCall.Callback<ResponseNewService>,
        IGetDirectionsCall.Callback<ResponseGetDirections>,
        IGetDirectionsWalkingCall.Callback<ResponseGetDirections>
{

    /**
     * Tag passed to Log.e when a directions response reports failure.
     */
    private val TAG = ChooseRidePresenter::class.java.simpleName

    /**
     * Both are set only by attachView and cleared by detachView; every use goes through a safe
     * call, so callbacks arriving after detach change no UI.
     */
    private var view: IChooseRide.View? = null
    private var base: IBase? = null

    /**
     * The interactor runs the requests and answers through the callback interfaces this class
     * implements, since `this` is passed to each call.
     */
    private val interactor = DependencyProvider.provideChooseRideInteractor()
    private val singleton = Singleton.getInstance()
    /**
     * UCWheelchair receives this presenter as its WheelchairCallback, so results of
     * checkWheelchairByArea come back into the methods of this class.
     */
    private val ucWheelchair = UCWheelchair(this)

    /**
     * Null until the first doShotl, which replaces it with an empty list. The direction callbacks
     * then fill it in order with indices 0, 1 and 2.
     */
    private var shotlRoutes: MutableList<ShotlRoute>? = null

    override fun attachView(base: IBase, view: IChooseRide.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        this.base = null
        this.view = null
    }

    override fun doShotl() {
        // Show loading visual
        view?.showProgressBar()
        // The button is activated again by the new-service failure paths, by every direction
        // callback except a successful middle step, and by onNewServiceError.
        view?.deactivateButtonShotl()

        // Request new service
        shotlRoutes = mutableListOf()
        // Starting with a fresh list keeps routes from an earlier attempt from mixing into this
        // one.
        interactor.requestNewService(this)
    }

    override fun printWheelchairByArea() {
        ucWheelchair.checkWheelchairByArea()
    }

    override fun activateWheelchair() {
        // The flag lives on the shared Singleton, so it outlives this presenter; the view is then
        // updated to match.
        singleton.wheelchair = true
        view?.activateWheelchair()
    }

    override fun deactivateWheelchair() {
        singleton.wheelchair = false
        view?.deactivateWheelchair()
    }

    override fun showWheelchair() {
        view?.showWheelchair()
    }

    override fun hideWheelchair() {
        view?.hideWheelchair()
    }

    override fun showPopupInfoNoWheelchair() {
        view?.showPopupInfoNoWheelchair()
    }

    /*
     * Login service
     */

    override fun onLoginSuccess(responseLogin: ResponseLogin) {
        // Reached after the NG0002 branch below starts a login. On success the user is stored
        // before the retry, and the service request reuses this callback, so the flow resumes in
        // onNewServiceSuccess with the same shotlRoutes list.
        if (responseLogin.isSuccess) {

            // Store user
            val user = UserMapper.transform(responseLogin)
            UCUser.storeUser(user)

            // Retry new service
            interactor.requestNewService(this)
        } else {
            view?.hideProgressBar()

            // A missing error object gives a null code and message. That falls to the else branch,
            // which shows a snackbar with a null message.
            val error = responseLogin.error?.code
            val message = responseLogin.error?.message

            when (error) {
                "GE0000" -> base?.showSnackbar(message)
                "NG0001" -> base?.showSnackbar(message)
                "NG0003" -> base?.showSnackbar(message)
                "NG0004" -> base?.showSnackbar(message)
                "NG0005" -> base?.showSnackbar(message)
                "NG0019" -> base?.showToast(message)
                "NG0033" -> base?.showNewVersionMandatory()
                else -> base?.showSnackbar(message)
            }
        }
    }

    /**
     * Called when the login request fails outright rather than answering; the UI moves to the
     * error screen.
     */
    override fun onLoginError() {
        view?.hideProgressBar()
        base?.goToError()
    }

    /*
     * New service
     */

    override fun onNewServiceSuccess(responseNewService: ResponseNewService) {
        // On success the mapper is given the existing currentService along with the response. The
        // first walking request is then built from start and pickup as "lat,lng" strings.
        if (responseNewService.isSuccess) {

            // set service in singleton
            singleton.currentService = ServiceMapper.transform(responseNewService, singleton.currentService)

            // Request first route
            interactor.getDirectionsWalking("${singleton.currentService.start?.latitude},${singleton.currentService.start?.longitude}",
                                            "${singleton.currentService.pickup?.latitude},${singleton.currentService.pickup?.longitude}",
                                            1,
                                            this)

        } else {

            // Visual changes
            view?.activateButtonShotl()
            view?.hideProgressBar()

            val error = responseNewService.error?.code
            val message = responseNewService.error?.message

            // Only NG0002 triggers another network step. The other codes only choose which message
            // the view or base shows, and unknown codes fall back to showShotlNotPossible.
            when (error) {
                "GE0000" -> base?.showSnackbar(message)
                "NG0001" -> base?.showSnackbar(message)
                "NG0002" -> {
                    // Log in again; fall back to loading screen if login can't start
                    if (!UCUser.doLogin(this))
                        // When doLogin returns true, the outcome arrives later in onLoginSuccess
                        // or onLoginError.
                        base?.goToLoading()
                }
                "NG0005" -> view?.showShotlNotPossible(message)
                "NG0007" -> view?.showShotlNotPossible(message)
                "NG0012" -> view?.showShotlNotPossible(message)
                "NG0014" -> view?.showShotlNotPossible(message)
                "NG0022" -> view?.showShotlNotPossible(message)
                "NG0024" -> view?.showShotlNotPossibleServiceUnavailable(message)
                "NG0025" -> view?.showShotlNotPossible(message)
                "NG0032" -> view?.showServiceAlreadyInProgress()
                "NG0042" -> view?.showShotlNotPossibleOutOfSchedule(message)
                "NG0043" -> view?.showShotlNotPossibleOutOfSchedule(message)
                "OP0001" -> view?.showShotlNotPossible(message)
                "GS0001" -> view?.showShotlNotPossible(message)
                else -> view?.showShotlNotPossible(message)
            }
        }
    }

    override fun onNewServiceError() {
        view?.hideProgressBar()
        view?.activateButtonShotl()
        base?.goToError()
    }

    /*
     * Directions->
     */

    override fun onGetDirectionsWalkingStartToPickupSuccess(responseGetDirectionsWalking: ResponseGetDirections) {
        view?.hideProgressBar()

        // The !! and [0] accesses throw when routes or legs are null or empty. The catch then
        // restores the button and opens the error screen, while an isSuccess of false only
        // restores the button and logs.
        if (responseGetDirectionsWalking.isSuccess()) {
            try {

                // A missing duration value is stored as 0f instead of failing.
                singleton.currentService.walkStartToPickup = responseGetDirectionsWalking.routes!![0].legs!![0].duration?.value?: 0f
                // Index 0 marks the start→pickup walk; the polyline points may be null and are
                // stored as given.
                val shotlRoute = ShotlRoute(0, responseGetDirectionsWalking.routes!![0].overview_polyline?.points)
                shotlRoutes?.add(shotlRoute)

                // Chains the second request. The pickup→dropoff result is expected in
                // onGetDirectionsPickupToDropoffSuccess.
                interactor.getDirections("${singleton.currentService.pickup?.latitude},${singleton.currentService.pickup?.longitude}",
                                         "${singleton.currentService.dropoff?.latitude},${singleton.currentService.dropoff?.longitude}",
                                         2,
                                         this)
            } catch (e: Exception) {
                view?.activateButtonShotl()
                view?.hideProgressBar()
                base?.goToError()
            }
        } else {
            view?.activateButtonShotl()
            view?.hideProgressBar()
            Log.e(TAG, "succes: error directions start -> pickup")
        }
    }

    override fun onGetDirectionsPickupToDropoffSuccess(responseGetDirections: ResponseGetDirections) {
        view?.hideProgressBar()

        if (responseGetDirections.isSuccess()) {
            try {

                // Index 1 marks the pickup→dropoff leg; no duration is recorded for this leg.
                val shotlRoute = ShotlRoute(1, responseGetDirections.routes!![0].overview_polyline?.points)
                shotlRoutes?.add(shotlRoute)

                // Chains the third request, from dropoff to the final end point.
                interactor.getDirectionsWalking("${singleton.currentService.dropoff?.latitude},${singleton.currentService.dropoff?.longitude}",
                        "${singleton.currentService.end?.latitude},${singleton.currentService.end?.longitude}",
                        3,
                        this)
            } catch (e: Exception) {
                view?.activateButtonShotl()
                view?.hideProgressBar()
                base?.goToError()
            }
        } else {

            view?.activateButtonShotl()
            view?.hideProgressBar()
            Log.e(TAG, "success: error directions pickup -> dropoff")
        }
    }

    override fun onGetDirectionsWalkingDropoffToEndSuccess(responseGetDirectionsWalking: ResponseGetDirections) {
        view?.hideProgressBar()

        if (responseGetDirectionsWalking.isSuccess()) {
            try {

                // As in the first step, a missing duration becomes 0f.
                singleton.currentService.walkDropoffToEnd = responseGetDirectionsWalking.routes!![0].legs!![0].duration?.value?: 0f
                val shotlRoute = ShotlRoute(2, responseGetDirectionsWalking.routes!![0].overview_polyline?.points)
                shotlRoutes?.add(shotlRoute)

                // The list is handed to the service only here, after all three legs were added.
                // The empty-list fallback covers a null shotlRoutes.
                singleton.currentService.shotlRoutes = shotlRoutes?: mutableListOf()

                view?.activateButtonShotl()
                view?.hideProgressBar()
                // Navigation to the requested ride happens only after all three direction requests
                // succeed.
                base?.goToRequestedRide()
            } catch (e: Exception) {
                view?.activateButtonShotl()
                view?.hideProgressBar()
                base?.goToError()
            }
        } else {

            view?.activateButtonShotl()
            view?.hideProgressBar()
            Log.e(TAG, "success: error directions dropoff -> end")
        }
    }

    /**
     * Transport failures in either directions request only restore the progress bar and button,
     * without navigating.
     */
    override fun onGetDirectionsError() {
        view?.hideProgressBar()
        view?.activateButtonShotl()
    }

    override fun onGetDirectionsWalkingError() {
        view?.hideProgressBar()
        view?.activateButtonShotl()
    }

}
