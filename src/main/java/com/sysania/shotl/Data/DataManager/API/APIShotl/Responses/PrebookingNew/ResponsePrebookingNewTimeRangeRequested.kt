/*
 * Holds a requested start and end time, each null when absent.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingNew

class ResponsePrebookingNewTimeRangeRequested {
    var end: Long? = null
        private set
    var start: Long? = null
        private set
}
