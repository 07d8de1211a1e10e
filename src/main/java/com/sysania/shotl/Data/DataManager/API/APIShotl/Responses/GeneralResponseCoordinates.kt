/*
 * Holds a nullable coordinate array and a type string, both privately settable.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses

class GeneralResponseCoordinates {
    var coordinates: Array<Double>? = null
        private set
    var type: String? = null
        private set

}
