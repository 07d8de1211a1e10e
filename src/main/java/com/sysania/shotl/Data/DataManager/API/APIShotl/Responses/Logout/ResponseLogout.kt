/*
 * Holds a logout status string and an optional error.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Logout

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseLogout {

    var status: String? = null
        private set
    var error: ShotlNewAPIError? = null
        private set

    /**
     * Based on status alone; error is ignored.
     */
    val isSuccess: Boolean
        get() = this.status != null
}
