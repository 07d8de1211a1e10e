/*
 * One leg of a route; only its duration is parsed from the reply.
 */
package com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections

class ResponseGetDirectionsLegs {

    var duration: ResponseGetDirectionsDuration? = null
        private set
}
