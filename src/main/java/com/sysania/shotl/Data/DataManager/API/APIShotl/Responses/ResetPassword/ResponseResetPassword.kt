/*
 * Wraps reset data and an optional error. isSuccess is true only when data is non-null and never
 * reads error.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ResetPassword

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseResetPassword {
    var data: ResponseResetPasswordData? = null
        private set
    var error: ShotlNewAPIError? = null
        private set

    val isSuccess: Boolean
        get() = this.data != null
}
