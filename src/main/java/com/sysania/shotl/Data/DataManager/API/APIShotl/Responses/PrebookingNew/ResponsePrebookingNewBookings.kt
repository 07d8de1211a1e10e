/*
 * Describes one booking option: id, type, availability, offered time and requested time range.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingNew

class ResponsePrebookingNewBookings {
    val id: String = ""
    /**
     * Stays false unless the reply sets it.
     */
    var available: Boolean = false
        private set
    val type: String = ""
    var time_offered: Long? = null
        private set
    var time_range_requested: ResponsePrebookingNewTimeRangeRequested? = null
        private set
}
