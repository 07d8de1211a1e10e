/*
 * Wraps a place search reply; success is judged only by data being non-null, so the places list
 * inside may still be null.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SearchPlaces

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseSearchPlaces {
    var data: ResponseSearchPlacesData? = null
        private set
    var error: ShotlNewAPIError? = null
        private set
    
    val isSuccess: Boolean
        get() = data != null
}
