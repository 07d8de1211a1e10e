/*
 * Holds a cancel-service reply; isSuccess reports true whenever status is non-null, even if error
 * is also set.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CancelService

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseCancelService {
    val error: ShotlNewAPIError? = null;
    val status: String? = null;

    fun isSuccess() : Boolean {
        return this.status != null;
    }
}
