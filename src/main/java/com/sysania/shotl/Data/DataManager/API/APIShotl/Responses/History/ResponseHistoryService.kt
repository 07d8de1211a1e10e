/*
 * One history entry: from and to, date, duration and time zone.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.History

class ResponseHistoryService {
    /**
     * Zero when absent, since the default is 0.
     */
    var date: Long = 0
        private set
    var duration: Int = 0
        private set
    var from: String? = null
        private set
    var timezone: String? = null
        private set
    var to: String? = null
        private set
}
