/*
 * Holds service timing values, with stb as an Int and etd, timestamp and eta as Longs, each 0 when
 * unset.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewService

/**
 * Response service times new service
 */

class ResponseNewServiceServiceTimes {

    var stb: Int = 0
        private set

    var etd: Long = 0
        private set

    var timestamp: Long = 0
        private set

    var eta: Long = 0
        private set

}
