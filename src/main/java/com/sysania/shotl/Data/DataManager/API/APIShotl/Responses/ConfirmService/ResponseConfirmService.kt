/*
 * Holds a confirm-service reply; isSuccess tests data rather than status, so a non-null status
 * with null data counts as failure.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ConfirmService

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseConfirmService {
    val data: ResponseConfirmServiceData? = null;
    val error: ShotlNewAPIError? = null;
    val status: String? = null;

    fun isSuccess() : Boolean {
        return this.data != null;
    }
}
