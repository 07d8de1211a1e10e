/*
 * Register-save reply with a status and an optional error; success depends only on status being
 * non-null.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSave

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

/**
 * The response for new register save
 */
class ResponseNewRegisterSave {

    var status: String? = null
        private set
    var error: ShotlNewAPIError? = null
        private set
    val isSuccess:Boolean
        get() = status != null
}
