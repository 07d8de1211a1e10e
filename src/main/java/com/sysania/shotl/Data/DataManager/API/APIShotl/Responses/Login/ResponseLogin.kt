/*
 * Wraps login data and an optional error.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseLogin {

    var data: ResponseLoginData? = null
        private set
    var error: ShotlNewAPIError? = null
        private set

    /**
     * Success requires data to be non-null; error is not consulted.
     */
    val isSuccess: Boolean
        get() = this.data != null

}
