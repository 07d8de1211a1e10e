package com.sysania.shotl.Utils

import android.location.Address

/**
 * Result of a ReverseGeocodeLookupTask, delivered on the main thread.
 */
interface OnAddressCalculated {

    /**
     * The first address the geocoder found for the position, or null when it found none or
     * failed. Not called for a cancelled task.
     */
    fun onTaskCompleted(address: Address?)

}
