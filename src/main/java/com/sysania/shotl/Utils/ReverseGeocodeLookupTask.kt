package com.sysania.shotl.Utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.os.AsyncTask

import com.google.android.gms.maps.model.LatLng

import java.io.IOException
import java.util.Locale

/**
 * Looks up the address of a map position with the framework's Geocoder, off the main thread, and
 * hands it to the listener. Cancel it (cancel(true)) when a newer position replaces it, so a late
 * result cannot overwrite the newer one.
 *
 * @param context context for the Geocoder; a null context gives a null address
 * @param latLng position to look up
 * @param listener receiver of the address
 */
class ReverseGeocodeLookupTask(private val context: Context?,
                               private val latLng: LatLng,
                               private val listener: OnAddressCalculated) : AsyncTask<Void, Void, Address?>() {

    private val TAG = ReverseGeocodeLookupTask::class.java.simpleName

    override fun doInBackground(vararg params: Void?): Address? {
        if (context == null || !Geocoder.isPresent()) return null
        return try {
            @Suppress("DEPRECATION")
            Geocoder(context, Locale.getDefault())
                    .getFromLocation(latLng.latitude, latLng.longitude, 1)
                    ?.firstOrNull()
        } catch (e: IOException) {
            Log.e(TAG, "geocoder failed: ${e.message}")
            null
        } catch (e: IllegalArgumentException) {
            Log.e(TAG, "invalid position: $latLng")
            null
        }
    }

    override fun onPostExecute(result: Address?) {
        listener.onTaskCompleted(result)
    }
}
