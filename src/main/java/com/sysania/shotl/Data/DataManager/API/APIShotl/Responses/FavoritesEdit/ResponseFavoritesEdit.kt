/*
 * Carries only an optional error, with no other data.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesEdit

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseFavoritesEdit {
    var error: ShotlNewAPIError? = null
        private set

    /**
     * Success means error is absent; nothing else is checked.
     */
    val success: Boolean
        get() = this.error == null
}
