/*
 * Holds an optional error from a confirm reply, and success means no error was set.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingConfirm

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponsePrebookingConfirm {

    var error: ShotlNewAPIError? = null
        private set

    val isSuccess: Boolean
        get() = this.error == null
}
