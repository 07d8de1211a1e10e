/*
 * Holds a bookings reply with a status, an optional error and a list of booking entries; only the
 * class itself can assign these.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.MyBookings

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

/**
 * Response get my booking
 */

class ResponseMyBookings {

    var status: String? = null
        private set

    var error: ShotlNewAPIError? = null
        private set

    var data: List<ResponseMyBookingsData>? = null
        private set

    /**
     * True whenever data is non-null, even for an empty list, regardless of what status or error
     * hold.
     */
    val isSuccess:Boolean
        get() = data != null

}
