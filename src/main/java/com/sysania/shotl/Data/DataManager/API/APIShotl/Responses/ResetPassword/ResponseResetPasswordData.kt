/*
 * Carries the validation token returned with reset data, or null.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ResetPassword

class ResponseResetPasswordData {
    var validation_token: String? = null
        private set
}
