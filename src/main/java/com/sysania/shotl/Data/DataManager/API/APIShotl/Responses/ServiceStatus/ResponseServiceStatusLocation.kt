/*
 * Describes a point in a service by address, area, station and coordinates; every field is
 * nullable and may be absent.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.GeneralResponseCoordinates

class ResponseServiceStatusLocation {
    var addr: String? = null
        private set
    var area: String? = null
        private set
    var station: String? = null
        private set
    var geo: GeneralResponseCoordinates? = null
        private set
}
