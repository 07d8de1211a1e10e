/*
 * SMS-code registration reply with a status and an optional error; success is just a non-null
 * status, whatever error holds.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSMSCode

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

/**
 * The response for new register SMS code
 */
class ResponseNewRegisterSMSCode {

    var status: String? = null
        private set
    var error: ShotlNewAPIError? = null
        private set
    val isSuccess:Boolean
        get() = status != null
}
