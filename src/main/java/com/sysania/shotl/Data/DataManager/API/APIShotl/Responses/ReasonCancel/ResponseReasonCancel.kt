/*
 * Success means status is non-null. The error field is kept but isSuccess ignores it.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ReasonCancel

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseReasonCancel {
    var status: String? = null
        private set
    var error: ShotlNewAPIError? = null
        private set

    val isSuccess: Boolean
        get() = this.status != null
}
