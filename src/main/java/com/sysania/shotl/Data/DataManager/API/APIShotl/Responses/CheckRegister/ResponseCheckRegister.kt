/*
 * Holds a check-register reply; isSuccess returns true whenever status is non-null, whatever error
 * holds.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckRegister

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseCheckRegister {
    val error: ShotlNewAPIError? = null;
    val status: String? = null;

    fun isSuccess() : Boolean {
        return this.status != null;
    }
}
