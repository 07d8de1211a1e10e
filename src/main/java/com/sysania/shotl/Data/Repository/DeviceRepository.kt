/*
 * Answers device state questions for the repository layer. It checks network connectivity through
 * Connectivity, and checks whether location services are on by reading the secure location mode
 * setting, both using the application context.
 */
package com.sysania.shotl.Data.Repository

import android.provider.Settings
import com.sysania.shotl.Data.Repository.Interfacces.IDeviceRepository
import com.sysania.shotl.ShotlApplication
import com.sysania.shotl.Utils.Connectivity

class DeviceRepository : IDeviceRepository {

    private val TAG = DeviceRepository::class.java.simpleName

    override fun isConnected(): Boolean = Connectivity.isConnected(ShotlApplication.appContext)

    override fun isGPSEnabled(): Boolean {
        // If the setting cannot be found, the LOCATION_MODE_OFF default is returned, so the method
        // reports false.
        val locationMode = Settings.Secure.getInt(ShotlApplication.appContext?.contentResolver,
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF)
        // Any mode other than off counts as enabled, including battery-saving and sensors-only
        // modes.
        return locationMode != Settings.Secure.LOCATION_MODE_OFF
    }

}
