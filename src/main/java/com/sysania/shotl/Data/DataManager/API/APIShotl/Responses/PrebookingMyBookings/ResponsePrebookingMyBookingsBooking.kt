/*
 * Holds one booking: offered time, start and end addresses, passenger count, timezone and
 * wheelchair flag. Setters are private, so outside code can only read these.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingMyBookings

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Location.GeneralResponseAddress

class ResponsePrebookingMyBookingsBooking {
    val id: String = ""
    /**
     * Stays 0 when the reply leaves it out.
     */
    var datetime_offered: Long = 0
        private set
    var end: GeneralResponseAddress? = null
        private set
    var passengers: Int = 0
        private set
    var start: GeneralResponseAddress? = null
        private set
    var timezone: String? = null
        private set
    var wheelchair: Boolean = false
        private set
}
