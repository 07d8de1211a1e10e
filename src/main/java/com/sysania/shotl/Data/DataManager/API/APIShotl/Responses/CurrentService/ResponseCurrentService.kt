/*
 * Holds a current-service reply; isSuccess is true only when data is non-null, whether or not
 * error is set.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CurrentService

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseCurrentService {
    val data: ResponseCurrentServiceData? = null;
    val error: ShotlNewAPIError? = null;

    fun isSuccess() : Boolean {
        return this.data != null;
    }
}
