/*
 * Wraps a vehicle timeline reply; isSuccess depends only on data being non-null, not on error
 * being absent.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceTimeline

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseServiceTimeline {
    var data: ResponseServiceTimelineData? = null
        private set
    var error: ShotlNewAPIError? = null
        private set
    
    val isSuccess: Boolean
        get() = data != null
}
