/*
 * Describes a requested service: pickup and dropoff points, vehicle and service strings, service
 * times, a wheelchair flag and a passenger count.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewService

/**
 * Record data response new service
 */

class ResponseNewServiceData {
    var pickup: ResponseNewServiceMarkPoint? = null
        private set
    var vehicle: String? = null
        private set
    var service_times: ResponseNewServiceServiceTimes? = null
        private set
    /**
     * Stays false, and passengers stays 0, unless set, since both are non-null primitives with
     * defaults.
     */
    var wheelchair: Boolean = false
        private set
    var passengers: Int = 0
        private set
    var dropoff: ResponseNewServiceMarkPoint? = null
        private set
    var service: String? = null
        private set
}
