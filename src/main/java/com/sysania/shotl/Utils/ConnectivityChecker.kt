package com.sysania.shotl.Utils

import android.content.Context
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Build

import com.sysania.shotl.ShotlApplication

/**
 * Checks the network off the main thread and tells the consumer when it is missing or slow. A
 * fast connection reports nothing, so the consumer's banner stays hidden.
 *
 * Each instance runs once: screens build a new one on every start, ConnectivityChecker(this).execute().
 */
class ConnectivityChecker(private val consumer: Consumer) : AsyncTask<Void, Void, SignalType.Connectivity>() {

    /**
     * Screens that show the no-connectivity banner.
     */
    interface Consumer {

        /**
         * Called on the main thread with NO_SIGNAL or LOW; never with FAST.
         */
        fun showMsgNoConnectivity(signalType: SignalType.Connectivity)

    }

    override fun doInBackground(vararg params: Void?): SignalType.Connectivity {
        val context = ShotlApplication.appContext
        return when {
            !Connectivity.isConnected(context) -> SignalType.Connectivity.NO_SIGNAL
            isSlow(context) -> SignalType.Connectivity.LOW
            else -> SignalType.Connectivity.FAST
        }
    }

    override fun onPostExecute(result: SignalType.Connectivity) {
        if (result != SignalType.Connectivity.FAST) {
            consumer.showMsgNoConnectivity(result)
        }
    }

    /**
     * A connection counts as slow when the active network reports a downstream bandwidth below
     * SLOW_KBPS. A bandwidth of 0 means the network does not report one, and counts as fast.
     */
    private fun isSlow(context: Context?): Boolean {
        if (context == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        val kbps = capabilities.linkDownstreamBandwidthKbps
        return kbps in 1 until SLOW_KBPS
    }

    companion object {
        /**
         * Below this downstream bandwidth (about 2G speed) the connection is reported as LOW.
         */
        private const val SLOW_KBPS = 150
    }
}
