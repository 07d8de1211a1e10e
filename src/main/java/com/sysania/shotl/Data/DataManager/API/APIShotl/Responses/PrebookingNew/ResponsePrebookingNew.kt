/*
 * Holds offered bookings, a confirmation time and an optional error. isSuccess tests only error,
 * so a null bookings list still counts as success.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingNew

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponsePrebookingNew {

    var bookings: List<ResponsePrebookingNewBookings>? = null
        private set
    var confirmation_time: Int? = null
        private set
    var error: ShotlNewAPIError? = null
        private set

    val isSuccess: Boolean
        get() = this.error == null
}
