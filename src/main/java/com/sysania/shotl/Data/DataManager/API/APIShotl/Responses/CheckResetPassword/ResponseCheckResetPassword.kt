/*
 * Holds a check-reset-password reply; isSuccess returns true exactly when status is non-null,
 * whatever error holds.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckResetPassword

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseCheckResetPassword {
    val error: ShotlNewAPIError? = null;
    val status: String? = null;

    fun isSuccess() : Boolean {
        return this.status != null;
    }
}
