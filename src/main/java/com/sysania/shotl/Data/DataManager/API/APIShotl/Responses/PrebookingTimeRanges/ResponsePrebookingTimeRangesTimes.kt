/*
 * One time range with nullable start and end values.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingTimeRanges

class ResponsePrebookingTimeRangesTimes {
    var end: Long? = null
        private set
    var start: Long? = null
        private set
}
