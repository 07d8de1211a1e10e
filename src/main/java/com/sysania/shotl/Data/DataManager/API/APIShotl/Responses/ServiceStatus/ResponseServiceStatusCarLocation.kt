/*
 * Gives a vehicle's reported position as area, time, speed and coordinates.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.GeneralResponseCoordinates

class ResponseServiceStatusCarLocation {
    var area: String? = null
        private set
    /**
     * time and speed default to 0 when not set, so a zero cannot be told apart from a missing
     * value.
     */
    var time: Double = 0.0
        private set
    var speed: Int = 0
        private set
    var geo: GeneralResponseCoordinates? = null
        private set
}
