/*
 * Latitude and longitude as doubles, each 0.0 until set.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Location

class GeneralResponseAddressCoordinates {
    var latitude: Double = 0.0
        private set
    var longitude: Double = 0.0
        private set
}
