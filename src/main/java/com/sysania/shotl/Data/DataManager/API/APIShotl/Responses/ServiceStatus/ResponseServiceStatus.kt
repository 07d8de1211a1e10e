/*
 * Wraps a service status reply; isSuccess checks only that data is non-null and ignores error
 * entirely.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseServiceStatus {
    var data: ResponseServiceStatusData? = null
        private set
    var error: ShotlNewAPIError? = null
        private set
    
    val isSuccess: Boolean
        get() = data != null
}
