/*
 * Wraps the register-area reply in a status, an error and a data payload; whether data is present
 * alone decides success.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterArea

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

/**
 * APIShotl response to register area
 */
class ResponseNewRegisterArea {

    var status: String? = null
        private set
    var data: ResponseNewRegisterAreaData? = null
        private set
    var error: ShotlNewAPIError? = null
        private set
    /**
     * Ignores status and error, so a reply that carries both data and an error still counts as a
     * success.
     */
    val isSuccess:Boolean
    get() = data != null


}
