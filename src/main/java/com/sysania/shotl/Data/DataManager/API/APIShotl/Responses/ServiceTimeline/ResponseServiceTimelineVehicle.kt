/*
 * Gives the driver name, surname and car of a vehicle, without any position data.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceTimeline

class ResponseServiceTimelineVehicle {
    var id: String? = null
        private set
    var name: String? = null
        private set
    var surname: String? = null
        private set
    var car: String? = null
        private set
}
