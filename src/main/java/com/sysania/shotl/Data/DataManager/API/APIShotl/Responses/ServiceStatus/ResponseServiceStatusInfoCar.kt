/*
 * Names the driver and car of one vehicle and, unlike the timeline vehicle type, also carries its
 * latest position.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus

class ResponseServiceStatusInfoCar {
    var id: String? = null
        private set
    var name: String? = null
        private set
    var surname: String? = null
        private set
    var car: String? = null
        private set
    var position: ResponseServiceStatusCarLocation? = null
        private set
}
