/*
 * Drives the main map screen: it forwards requests from the view to the interactor and receives
 * the results through the callback interfaces it implements, turning them into view calls. Area
 * responses are mapped and saved to UCUser and the shared Singleton before the area and its places
 * are drawn. startCheckService polls the check-service call every 30 seconds. A returned service
 * id leads to a status request, whose mapped result is stored in Singleton.currentService; that in
 * turn triggers a start-to-pickup walking-directions request, and the resulting polyline is stored
 * on the same service. Login results store the user and feed the version check, and the view
 * reference is nullable, so attachView must run for results to reach the UI.
 */
package com.sysania.shotl.Presentation.Presenter

import android.app.Activity
import android.location.Location

import com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections.ResponseGetDirections
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Area.ResponseArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckService.ResponseCheckService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus.ResponseServiceStatus
import com.sysania.shotl.Data.DataManager.API.Calls.Area.IAreaCall
import com.sysania.shotl.Data.DataManager.API.Calls.CheckService.ICheckServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.GetDirectionsWalking.IGetDirectionsWalkingCall
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.API.Calls.ServiceStatus.IServiceStatusCall
import com.sysania.shotl.Domain.Model.Entities.ShotlRoute
import com.sysania.shotl.Domain.Model.Mappers.AreaMapper
import com.sysania.shotl.Domain.Model.Mappers.ServiceMapper
import com.sysania.shotl.Domain.Model.Mappers.UserMapper
import com.sysania.shotl.Domain.UseCases.UCNewTermsAndConditions
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Domain.UseCases.VersionControl.UCVersionControl
import com.sysania.shotl.Domain.UseCases.VersionControl.VersionControlCallback
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IMainFragment
import com.sysania.shotl.ShotlApplication
import com.sysania.shotl.Utils.Connectivity
import com.sysania.shotl.Utils.Info
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.MyLocationProvider
import com.sysania.shotl.Utils.SignalType
import com.sysania.shotl.Utils.Singleton

/**
 * Contiene las funciones envio y recepcion de las request y los response de los servicios
 */
class MainFragmentPresenter(activity: Activity): IMainFragment.Presenter,
        MyLocationProvider.LocationCallback,
        VersionControlCallback,
        ILoginCall.Callback<ResponseLogin>,
        IAreaCall.Callback<ResponseArea>,
        IServiceStatusCall.Callback<ResponseServiceStatus>,
        ICheckServiceCall.Callback<ResponseCheckService>,
        IGetDirectionsWalkingCall.Callback<ResponseGetDirections>{

    //Propiedades
    private var view : IMainFragment.View? = null
    private var TAG : String = MainFragmentPresenter::class.java.simpleName
    /**
     * Taken from DependencyProvider in init; it performs the network requests and calls back into
     * this presenter.
     */
    private var interactor: IMainFragment.Interactor
    /**
     * Holds the polling task so stopCheckService can remove it from the shared handler; it stays
     * null until startCheckService runs.
     */
    private var runnableCheckService : Runnable? = null
    private val ucVersionControl: UCVersionControl
    /**
     * Shared state: the schedule flag, the current service and its walking routes are written
     * here.
     */
    private var singleton : Singleton
    /**
     * Tracks whether the view is showing the service-in-progress state, so hideServiceInProgress
     * is called once per transition rather than on every empty poll.
     */
    private var isServiceActive = false
    private var myLocationProvider: MyLocationProvider? = null

    //Inicializamos
    init {
        interactor = DependencyProvider.provideMainFragmentInteractor()
        // The version-control use case reports back through showPopup or noPopup on this
        // presenter.
        ucVersionControl = UCVersionControl(this)
        singleton = Singleton.getInstance()
        // The location provider gets this presenter as its callback, so GPS updates and signal
        // warnings arrive in handleNewLocation, lowSignalGPS and noSignalGPS.
        myLocationProvider = MyLocationProvider(activity, ShotlApplication.appContext, this)
    }

    /**
     * All view calls below use a null-safe call, so results that arrive before this or after
     * detachView are dropped.
     */
    override fun attachView(view: IMainFragment.View) {
        this.view = view
    }

    override fun detachView() {
        this.view = null
    }

    //GPS Provider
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


    /*****************************************************************************************
    *   Catch REQUEST & RESPONSE
    * *******************************************************************************************/

    //Find Area NEW SHOTL
    override fun findArea(location: Location) {
        // The interactor answers through onAreaSuccess or onAreaError on this presenter.
        interactor.requestArea(location, this)
    }

    override fun findAreaVW() {
        // Reaches the same callbacks as findArea, but takes no location.
        interactor.requestAreaVW(this)
    }

    /**
     * A successful response is mapped to an area, cached in UCUser and Singleton, and shown; a
     * failed one is routed by its error code.
     */
    override fun onAreaSuccess(responseArea: ResponseArea) {
        if (responseArea.isSuccess()) {
            var area = AreaMapper.transform(responseArea)

            //Guardamos area
            UCUser.area = area
            //Guardamos schedule available
            singleton.scheduleAvailable = area.isScheduleAvailable
            //Mostramos en el UI el area
            view?.showArea(area)

            // places is asserted non-null here, and markers are drawn only when the list has at
            // least one entry.
            if(!area.places!!.isEmpty()){
                view?.markPlaces(area.places!!)
            }
        }else{
            var code : String? = responseArea.error?.code
            var msg: String? = responseArea.error?.message
            // Both code and message are optional; a null code falls to the else branch, which
            // shows the message.
            when(code){
                "MD0001" -> {
                    // Code MD0001 tries to log in again with this presenter as callback; if
                    // doLogin returns false, the stored user is deleted and the view returns to
                    // launch.
                    var success = UCUser.doLogin(this)
                    if (!success){
                        //Borramos datos del usuario
                        UCUser.deleteUser()
                        view?.goToLaunch()
                    }
                }
                "MD0002" -> {
                    view?.showSnackbar(msg)
                }
                "NG0001" -> {
                    view?.showSnackbar(msg)
                }
                "GE0000" -> {
                    view?.showSnackbar(msg)
                }
                else -> {
                    view?.showSnackbar(msg)
                }
            }
        }
    }

    override fun onAreaError() {
    }


    //Service Status
    override fun startCheckService() {
        // The first check runs at once; the runnable then repeats it every 30000 ms.
        interactor.requestCheckService(this)
        runnableCheckService = object: Runnable {
            override fun run() {
                interactor.requestCheckService(this@MainFragmentPresenter)
                // Re-posting itself from run keeps the loop going until stopCheckService removes
                // it.
                DependencyProvider.provideHandler().postDelayed(runnableCheckService, 30000)
            }
        }
        // The first delayed run lands 30 s after the immediate request above, so requests go out
        // at 0 s, 30 s, 60 s and so on.
        DependencyProvider.provideHandler().postDelayed(runnableCheckService, 30000)
    }

    override fun stopCheckService() {
        // Removes pending posts of the runnable from the shared handler, which ends the polling
        // loop.
        DependencyProvider.provideHandler().removeCallbacks(runnableCheckService)
    }

    /**
     * A non-empty service id starts a status request; a missing or empty id hides the in-progress
     * UI, but only if it was shown.
     */
    override fun onCheckServiceSuccess(responseCheckService: ResponseCheckService) {
        if(responseCheckService.isSuccess()){
            var serviceId = responseCheckService.data?.service
            if (serviceId != null && serviceId != ""){
                interactor.getServiceStatus(serviceId, this)
            }else{
                if (isServiceActive) {
                    isServiceActive = false
                    view?.hideServiceInProgress()
                }
            }
        } else {
            var code = responseCheckService.error?.code
            when(code){
                "NG0002" -> {
                    // Code NG0002 logs in again the same way MD0001 does in onAreaSuccess; other
                    // codes are ignored.
                    var success = UCUser.doLogin(this)
                    if (!success){
                        //Borramos datos del usuario
                        UCUser.deleteUser()
                        view?.goToLaunch()
                    }
                }
            }
        }
    }

    override fun onCheckServiceError() {

    }

    //Login Shotl
    override fun checkConnectivity() : Boolean {
        //Chequeamos si se tiene acceso a la red
        if (!Connectivity.isConnected(ShotlApplication.appContext)) {
            // Shows the ERROR_NETWORK toast and returns false when there is no network; returns
            // true otherwise.
            view?.showToast("ERROR_NETWORK")
            return false
        } else {
            return true
        }
    }

    /**
     * On success the user is stored and the version check runs; on failure the server message is
     * shown.
     */
    override fun onLoginSuccess(responseLogin: ResponseLogin){
        if (responseLogin.isSuccess){
            var user = UserMapper.transform(responseLogin)
            UCUser.storeUser(user)
            var currentAppVersion = Info.App().versionCode
            // When new_version_available is true, the server's version_available is used;
            // otherwise the installed versionCode is used, so a false flag with versionCode 12
            // passes (false, 12) to check.
            var newVersionCode = if(responseLogin.data?.new_version_available!!)
                    responseLogin.data?.version_available
            else
                currentAppVersion
            ucVersionControl.check(responseLogin.data?.new_version_available!!, newVersionCode!!)
        } else {
            val code = responseLogin.error?.code
            val msg = responseLogin.error?.message
            when(code){
                "GE0000" -> {
                    view?.showSnackbar(msg)
                }
                "NG0003" -> {
                    view?.showSnackbar(msg)
                }
                "NG0001" -> {
                    view?.showSnackbar(msg)
                }
                "NG0004" -> {
                    view?.showSnackbar(msg)
                }
                "NG0005" -> {
                    view?.showSnackbar(msg)
                }
                "NG0019" -> {
                    // NG0019 is the one code shown as a toast instead of a snackbar.
                    view?.showToast(msg)
                }
                "NG0033" -> {
                    view?.showSnackbar(msg)
                }
                else -> {
                    view?.showSnackbar(msg)
                }
            }
        }
    }

    override fun onLoginError() {
        // Transport failures show the ERROR_NETWORK key as a snackbar.
        view?.showSnackbar("ERROR_NETWORK")
    }

    /**
     * Passes the previous currentService to the mapper along with the response, replaces it with
     * the result, and marks the service as active.
     */
    override fun onServiceStatusSuccess(responseServiceStatus: ResponseServiceStatus){
        if (responseServiceStatus.isSuccess) {
            //Se mapea la respuesta a nuestro modelo
            singleton.currentService = ServiceMapper.transform(responseServiceStatus, singleton.currentService)
            view?.showServiceInProgress()

            //Cambiamos el estado
            isServiceActive = true
            // Walking directions are requested only when both start and pickup have locations;
            // each point is sent as a "latitude,longitude" string, for example 41.38,2.17.
            if (singleton.currentService.start?.location != null &&
                    singleton.currentService.pickup?.location != null){
                //Directions Walking Start-Pickup
                interactor.getDirectionsWalking(
                    origin = singleton.currentService.start?.location?.latitude!!.toString() +
                             "," +
                             singleton.currentService.start?.location?.longitude!!.toString(),
                    destination = singleton.currentService.pickup?.location?.latitude!!.toString() +
                                  "," +
                                  singleton.currentService.pickup?.location?.longitude!!.toString(),
                    callback = this)
            }
        }
    }

    override fun onServiceStatusError() {
    }

    /**
     * Takes the overview polyline of the first route, wraps it in a ShotlRoute with 0 as its first
     * argument, and replaces currentService.shotlRoutes with that one-item list; any exception,
     * such as from a null or empty routes list, is only logged.
     */
    override fun onGetDirectionsWalkingStartToPickupSuccess(responseGetDirectionsWalking: ResponseGetDirections) {
        try {
            if (responseGetDirectionsWalking.isSuccess()){
                var shotlRoutes = ArrayList<ShotlRoute>()
                var polyline = responseGetDirectionsWalking.routes!!.get(0).overview_polyline?.points

                //Get list directions
                shotlRoutes.add(ShotlRoute(0 , polyline))

                //Set Singleton Current Service shotlRoutes
                singleton.currentService.shotlRoutes = shotlRoutes

            } else {
                //TODO: Error al tracer ruta START-PICKUP
                Log.e(TAG, "START_PICKUP not success")
            }
        } catch (e: Exception) {
            //TODO: Error al tracer ruta START-PICKUP
            Log.e(TAG, "START_PICKUP exception")
            Log.getStackTraceString(e)
        }
    }

    override fun onGetDirectionsWalkingDropoffToEndSuccess(responseGetDirectionsWalking: ResponseGetDirections) {
    }

    override fun onGetDirectionsWalkingError() {
    }

    override fun handleNewLocation(location: Location?) {
        // Null locations are ignored; a real location is passed to the view and the
        // current-location icon is refreshed.
        location?.let { loc ->
            view?.handleNewLocation(loc)
            view?.setIconCurrentLocation()
        }
    }

    override fun lowSignalGPS() {
        // Both signal callbacks share one view method and differ only in the SignalType.GPS value.
        view?.showMsgNoSignalGPS(SignalType.GPS.POOR)
    }

    override fun noSignalGPS() {
        view?.showMsgNoSignalGPS(SignalType.GPS.NO_SIGNAL)
    }

    override fun showPopup() {
        // VersionControlCallback hook that shows the new-version notice.
        view?.showNewVersionAvailable()
    }

    override fun noPopup() {

    }

    /*
    ****************************************************************************************
    - Accepted Terms & Conditions
    ****************************************************************************************
    */

    override fun checkNewTermsAndContitions() {
        // A fresh use case is built on each call, and it decides whether the new terms screen
        // opens.
        var ucNewTermsAndConditions = UCNewTermsAndConditions()

        if (ucNewTermsAndConditions.haveToShowNewTermsScreen()) {
            view?.gotoNewTermsAndConditions()
        }else{
            Log.d(TAG, "[PROFILE] Terms has already accepteds or it has already seen the screen." )
        }
    }
}
