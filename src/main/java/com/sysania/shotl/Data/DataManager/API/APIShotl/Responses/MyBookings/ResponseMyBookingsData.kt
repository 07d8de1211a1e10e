/*
 * Describes one booking: its id, start and end locations, passenger count and its list of time
 * ranges.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.MyBookings

/**
 * Response data my booking
 */

class ResponseMyBookingsData {

    var id: String? = null
        private set

    var end: ResponseMyBookingsLocation? = null
        private set

    /**
     * Defaults to 0 when no value is ever assigned.
     */
    var passengers: Int = 0
        private set

    var time_ranges: List<ResponseMyBookingsTimeRanges>? = null
        private set

    var start: ResponseMyBookingsLocation? = null
        private set

}
