/*
 * Describes an area by ID, boundary points, center, places, service flags, contact info and
 * timezone, all null or false until set.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Area

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.GeneralResponseCoordinates

class ResponseAreaData {
    var id: String? = null
        private set
    var points: List<Array<Double>>? = null
        private set
    /**
     * Unlike the other fields, center has a public setter.
     */
    var center: GeneralResponseCoordinates? = null
    var places: List<ResponseAreaPlaces>? = null
        private set
    var schedule_available: Boolean = false
        private set
    var wheelchair_service_available: Boolean = false
        private set
    var contact_info: ResponseAreaContactInfo? = null
        private set
    var timezone: String? = null
        private set
}
