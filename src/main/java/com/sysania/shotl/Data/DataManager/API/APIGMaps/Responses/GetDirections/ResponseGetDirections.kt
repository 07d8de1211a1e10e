/*
 * Root of the parsed directions reply; isSuccess is true whenever routes is present, even if the
 * list is empty.
 */
package com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections

class ResponseGetDirections {

    var routes: List<ResponseGetDirectionsRoutes>? = null
        private set

    fun isSuccess(): Boolean {
        return routes != null
    }
}
