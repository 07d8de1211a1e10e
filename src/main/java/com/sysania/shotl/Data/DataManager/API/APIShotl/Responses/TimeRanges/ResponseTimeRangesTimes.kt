/*
 * Describes one time slot with an id, start and end text, and an availability flag.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.TimeRanges

class ResponseTimeRangesTimes {

    val id: String? = null
    val start: String? = null
    val end: String? = null
    val available: Boolean = false

}
