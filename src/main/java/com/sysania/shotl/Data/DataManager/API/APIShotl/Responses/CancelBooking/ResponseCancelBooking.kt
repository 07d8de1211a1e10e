/*
 * Holds a cancel-booking reply; isSuccess judges success only by a non-null status and ignores
 * error.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CancelBooking

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseCancelBooking {
    val error: ShotlNewAPIError? = null;
    val status: String? = null;

    fun isSuccess() : Boolean {
        return this.status != null;
    }
}
