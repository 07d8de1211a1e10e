/*
 * Holds the list of found places; the list may be null, and toString then prints places=null.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SearchPlaces

class ResponseSearchPlacesData {
    var places: List<ResponseSearchPlacesDataPlaces>? = null
        private set
    
    override fun toString(): String {
        return "ResponseSearchPlacesData{" +
                "places=" + places +
                '}'
    }
}
