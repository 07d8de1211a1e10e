/*
 * Holds a change-password reply with an optional session string; isSuccess is true exactly when
 * status is non-null.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ChangePassword

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseChangePassword {
    val error: ShotlNewAPIError? = null;
    val session: String? = null;
    val status: String? = null;

    fun isSuccess() : Boolean {
        return this.status != null;
    }
}
