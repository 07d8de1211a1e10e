/*
 * Holds logic for the main UI that reads shared flags and device settings. It checks whether
 * location is switched on, opens the survey or cancel-reason screens when their one-shot flags in
 * Singleton are set, and redraws the profile. attachView must run before these calls can reach the
 * UI, since base and view are nullable. The location-provider and runnable methods do nothing
 * here.
 */
package com.sysania.shotl.Presentation.Presenter

import android.app.Activity
import android.content.Context
import android.location.LocationManager
import android.provider.Settings

import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.IMain
import com.sysania.shotl.ShotlApplication
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.DateConverter
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.Singleton

/**
 * Contiene la logica del UI Principal de la Aplicacion Shotl:
 * - UI
 * - Location
 */
class MainPresenter(activity: Activity): IMain.Presenter {

    //Propiedades
    private var base : IBase? = null
    private var view : IMain.View? = null
    private val TAG = MainPresenter::class.java.simpleName
    /**
     * Used only for the provider logging in isGPSEnabled.
     */
    private val mLocationManager = ShotlApplication.appContext?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val singleton = Singleton.getInstance()


    override fun attachView(base: IBase, view: IMain.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        this.base = null
        this.view = null
    }

    //GPS Provider
    override fun connectLocationProvider() {
    }

    override fun disconnectLocationProvider() {
    }

    override fun stopLocationsUpdates() {
    }

    override fun stopRunnable() {}

    override fun isGPSEnabled(){
        Log.d(TAG, "GPS_PROVIDER: " + mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        Log.d(TAG, "NETWORK_PROVIDER: " + mLocationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))

        //get gps status
        val gpsEnable: Boolean = Settings.Secure.getInt(ShotlApplication.appContext?.contentResolver, Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF

        if (!gpsEnable) {
            view?.showDialogGPS()
        }
    }

    override fun isTypeFormEnabled() {
        //TypeForm
        if (Config.TYPEFORM_ENABLE && singleton.typeFormEnabled){
            // The flag is cleared before navigating, so the survey opens once each time the flag
            // is set; the cancel-reason flag below works the same way.
            singleton.typeFormEnabled = false
            base?.goToSurvey()
        }
    }

    override fun isCancelFormEnable() {
        //CancelShotl
        if (singleton.showReasonCancel){
            singleton.showReasonCancel = false
            base?.goToReasonCancel()
        }
    }

    override fun updateProfile() {
        val profile = UCUser.profile
        if(profile != null){
            // Logs the profile's lastDayLaterButtonClicked timestamp as dd/MM/yyyy before drawing;
            // a null profile draws nothing.
            Log.d(TAG, "[PROFILE] update profile " + DateConverter.getDateByTimestampAndFormatAndTimezone(profile.lastDayLaterButtonClicked, "dd/MM/yyyy"))
            view?.drawProfileData(profile = profile)
        }
    }
}
