/*
 * Carries only an optional error; there is no payload.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesDelete

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseFavoritesDelete {
    var error: ShotlNewAPIError? = null
        private set

    /**
     * True exactly when error is null.
     */
    val success: Boolean
        get() = this.error == null
}
