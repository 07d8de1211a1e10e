/*
 * Describes one time range of a booking: its day as text, date parts as numbers, and start and end
 * as strings.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.MyBookings

/**
 * Response time range data my booking
 */

class ResponseMyBookingsTimeRanges {

    var id: String? = null
        private set

    /**
     * The Int fields fall back to 0 when unset, so a 0 cannot be told apart from a missing value.
     */
    var day_of_month: Int = 0
        private set

    var day_of_week: Int = 0
        private set

    var day: String? = null
        private set

    var month: Int = 0
        private set

    var start: String? = null
        private set

    var end: String? = null
        private set

}
