/*
 * Holds a bookings list and an optional error. isSuccess checks only that error is null, so
 * success holds even when bookings is null.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingMyBookings

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponsePrebookingMyBookings {
    var bookings: List<ResponsePrebookingMyBookingsBooking>? = null
        private set
    var error: ShotlNewAPIError? = null
        private set

    val isSuccess: Boolean
        get() = this.error == null
}
