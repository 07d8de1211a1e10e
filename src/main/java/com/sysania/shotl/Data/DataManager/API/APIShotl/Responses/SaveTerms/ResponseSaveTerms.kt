/*
 * Holds the terms save reply; isSuccess is true for any non-null status, even when error is also
 * set.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveTerms

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseSaveTerms {
    var error: ShotlNewAPIError? = null
        private set
    var status: String? = null
        private set
    
    val isSuccess: Boolean
        get() = status != null
}
