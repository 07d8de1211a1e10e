/*
 * Success means status was set, so a reply carrying only an error reads as failed.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Profile

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseProfile {
    var status: String? = null
        private set
    var error: ShotlNewAPIError? = null
        private set

    val isSuccess: Boolean
        get() = this.status != null
}
