/*
 * Carries the validation token from a registration reply, null if absent.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Register

class ResponseRegisterData {
    var validation_token: String? = null
        private set
}
