/*
 * One favorite entry: id, name, address text and coordinates.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Location.GeneralResponseAddressCoordinates

class ResponseLoginFavorites {
    var id: String? = null
        private set
    /**
     * Uses the shared coordinates type; null when no location is supplied.
     */
    var location: GeneralResponseAddressCoordinates? = null
        private set
    var name: String? = null
        private set
    var address: String? = null
        private set
}
