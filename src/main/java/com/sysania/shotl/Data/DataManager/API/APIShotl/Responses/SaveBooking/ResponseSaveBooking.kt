/*
 * Holds booking data, a status string and an optional error. Success is judged by data alone, not
 * by status or error.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveBooking

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseSaveBooking {
    var data: ResponseSaveBookingData? = null
        private set
    var error: ShotlNewAPIError? = null
        private set
    var status: String? = null
        private set

    val isSuccess: Boolean
        get() = this.data != null
}
