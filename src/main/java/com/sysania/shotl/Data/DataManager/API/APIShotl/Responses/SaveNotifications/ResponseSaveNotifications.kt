/*
 * Holds a save reply that outside code can only read; isSuccess checks status alone, so a present
 * error does not change it.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveNotifications

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseSaveNotifications {
    var error: ShotlNewAPIError? = null
        private set
    var status: String? = null
        private set
    
    val isSuccess: Boolean
        get() = status != null
}
