package com.sysania.shotl.Utils

import android.content.Context
import android.net.ConnectivityManager

/**
 * Network state of the device.
 */
object Connectivity {

    /**
     * No context counts as no connection.
     */
    @Suppress("DEPRECATION")
    fun isConnected(context: Context?): Boolean {
        val manager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }
}
