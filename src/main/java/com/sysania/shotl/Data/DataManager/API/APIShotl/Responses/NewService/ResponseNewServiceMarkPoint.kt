/*
 * Serves as the pickup or dropoff point of a new service: an address, coordinates and an optional
 * station string, all nullable.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewService

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.GeneralResponseCoordinates

/**
 * Response point new service
 */

class ResponseNewServiceMarkPoint {

    var addr: String? = null
        private set

    var geo: GeneralResponseCoordinates? = null
        private set

    var station: String? = null
        private set
}
