/*
 * Carries the id of a saved booking, null when missing.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveBooking

class ResponseSaveBookingData {
    var booking_id: String? = null
        private set
}
