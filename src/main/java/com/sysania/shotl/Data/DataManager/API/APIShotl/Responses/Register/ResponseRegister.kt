/*
 * Wraps registration data and an optional error. isSuccess is true whenever data is present,
 * whatever error holds.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Register

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseRegister {
    var data: ResponseRegisterData? = null
        private set
    var error: ShotlNewAPIError? = null
        private set

    val isSuccess: Boolean
        get() = this.data != null
}
