/*
 * Wraps the new-service reply in an optional error and a data record; it has no status, so success
 * rests on data being non-null.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewService

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

/**
 * Response new service
 */

class ResponseNewService {

    var error: ShotlNewAPIError? = null
        private set

    var data: ResponseNewServiceData? = null
        private set

    val isSuccess: Boolean
        get() = data != null

}
