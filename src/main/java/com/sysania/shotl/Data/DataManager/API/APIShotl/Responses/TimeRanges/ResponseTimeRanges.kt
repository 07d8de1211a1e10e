/*
 * Models a time-ranges reply holding a status, a list of days and an error.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.TimeRanges

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseTimeRanges {

    /*
    * GETTER
    * */

    val status: String? = null

    val data: List<ResponseTimeRangesData>? = null
    val error: ShotlNewAPIError? = null


    /**
     * Ignores status and error, so an empty but present list still counts as success.
     */
    fun isSuccess(): Boolean {
        return data != null
    }
}
