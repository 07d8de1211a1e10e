/*
 * Holds the reset-password save reply; success means status is non-null, whatever error holds, and
 * both fields have private setters.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveResetPassword

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseSaveResetPassword {
    var error: ShotlNewAPIError? = null
        private set
    var status: String? = null
        private set
    
    val isSuccess: Boolean
        get() = status != null
}
