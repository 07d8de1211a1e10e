/*
 * Holds a route's polyline as the encoded points string, without decoding it.
 */
package com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections

class ResponseGetDirectionsPolyline {

    var points: String? = null
        private set
}
