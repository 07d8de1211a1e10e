/*
 * Holds optional area data and an error; both start null and have private setters.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Area

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseArea {
    var data: ResponseAreaData? = null
        private set
    var error: ShotlNewAPIError? = null
        private set


    /**
     * Checks data only; error is not consulted.
     */
    fun isSuccess(): Boolean {
        return data != null
    }
}
