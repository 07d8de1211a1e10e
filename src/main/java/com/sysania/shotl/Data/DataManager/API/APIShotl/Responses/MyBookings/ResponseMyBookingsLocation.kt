/*
 * Describes a booking location as an address text paired with coordinates; both stay null unless
 * set from inside the class.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.MyBookings

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.GeneralResponseCoordinates

/**
 * Response Location my booking
 */

class ResponseMyBookingsLocation {

    var addr: String? = null
        private set

    var geo: GeneralResponseCoordinates? = null
        private set
}
