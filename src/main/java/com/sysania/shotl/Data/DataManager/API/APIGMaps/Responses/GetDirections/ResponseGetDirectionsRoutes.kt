/*
 * One route; Gson fills legs and overview_polyline by matching these field names to the JSON keys.
 */
package com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections

class ResponseGetDirectionsRoutes {
    var legs: List<ResponseGetDirectionsLegs>? = null
        private set
    var overview_polyline: ResponseGetDirectionsPolyline? = null
        private set
}
