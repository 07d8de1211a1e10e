/*
 * Describes one found place by id, type, name, address and coordinates, all nullable and readable
 * only from outside.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SearchPlaces

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.GeneralResponseCoordinates

class ResponseSearchPlacesDataPlaces {
    var id: String? = null
        private set
    var type: String? = null
        private set
    var name: String? = null
        private set
    var addr: String? = null
        private set
    var geo: GeneralResponseCoordinates? = null
        private set
    
    /**
     * Builds a debug string with each text field in single quotes; a null field prints as the word
     * null in quotes, e.g. id='null'.
     */
    override fun toString(): String {
        return "ResponseSearchPlacesDataPlaces{" +
                "id='" + id + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", addr='" + addr + '\'' +
                ", geo=" + geo +
                '}'
    }
}
