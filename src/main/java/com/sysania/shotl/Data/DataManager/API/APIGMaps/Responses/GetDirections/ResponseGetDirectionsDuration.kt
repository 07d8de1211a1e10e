package com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections

class ResponseGetDirectionsDuration {

    /**
     * The duration of the leg in seconds, or null if the key is absent.
     */
    var value: Float? = null
        private set
}
