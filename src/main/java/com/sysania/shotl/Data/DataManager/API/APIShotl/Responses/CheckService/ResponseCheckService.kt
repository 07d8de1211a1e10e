/*
 * Holds a check-service reply whose data carries a service string; isSuccess checks status rather
 * than data, so data may be null on success.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckService

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseCheckService {
    val data: ResponseCheckServiceData? = null;
    val error: ShotlNewAPIError? = null;
    val status: String? = null;

    fun isSuccess() : Boolean {
        return this.status != null;
    }
}
