/*
 * Describes one day of a time-ranges reply, with its date parts, an availability flag and its list
 * of time slots.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.TimeRanges

class ResponseTimeRangesData {

    val day: String? = null
    val day_of_week: Int = 0
    val day_of_month: Int = 0
    val month: Int = 0
    val service_available: Boolean = false
    val times: List<ResponseTimeRangesTimes>? = null

}
