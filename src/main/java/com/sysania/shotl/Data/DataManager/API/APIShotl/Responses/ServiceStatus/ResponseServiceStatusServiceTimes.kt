/*
 * Holds three Long times for a service, each 0 when not provided.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus

class ResponseServiceStatusServiceTimes {
    var eta: Long = 0
        private set
    var etd: Long = 0
        private set
    var timestamp: Long = 0
        private set
}
