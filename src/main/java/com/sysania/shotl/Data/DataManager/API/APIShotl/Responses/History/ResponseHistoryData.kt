/*
 * Holds the list of history entries; the list itself may be null.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.History

class ResponseHistoryData {
    var services: List<ResponseHistoryService>? = null
        private set
}
