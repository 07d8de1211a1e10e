/*
 * Describes one place by address, coordinates, ID, name and type; every field starts null and can
 * be set only inside this class.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Area

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.GeneralResponseCoordinates

class ResponseAreaPlaces {
    var addr: String? = null
        private set
    var geo: GeneralResponseCoordinates? = null
        private set
    var id: String? = null
        private set
    var name: String? = null
        private set
    var type: String? = null
        private set

}
