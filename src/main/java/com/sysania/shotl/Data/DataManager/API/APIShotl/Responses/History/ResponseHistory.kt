/*
 * Wraps history data plus an optional error.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.History

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseHistory {

    var data: ResponseHistoryData? = null
        private set
    var error: ShotlNewAPIError? = null
        private set

    /**
     * Checks data rather than error, so data that arrives with an error still counts as success.
     */
    val isSuccess: Boolean
        get() = this.data != null

}
