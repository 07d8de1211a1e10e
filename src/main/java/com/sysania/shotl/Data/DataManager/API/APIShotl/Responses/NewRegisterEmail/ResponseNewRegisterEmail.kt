/*
 * Register-email reply with a status and an optional error; success means only that status is
 * non-null, whatever error holds.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterEmail

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

/**
 * The response for new register enter email
 */
class ResponseNewRegisterEmail {

    var status: String? = null
        private set
    var error: ShotlNewAPIError? = null
        private set
    val isSuccess:Boolean
        get() = status != null
}
