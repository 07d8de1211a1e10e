/*
 * Holds a returned id and an optional error.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesCreate

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseFavoritesCreate {
    var id: String? = null
        private set
    var error: ShotlNewAPIError? = null
        private set

    /**
     * True whenever error is null, even when id is also null.
     */
    val success: Boolean
        get() = this.error == null

}
