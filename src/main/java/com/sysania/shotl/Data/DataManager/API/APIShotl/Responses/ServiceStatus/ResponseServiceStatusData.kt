/*
 * Carries the full state of one service: a numeric status, four locations, the current vehicle and
 * others, passenger count, wheelchair flag, service times and a stop timeline.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus

class ResponseServiceStatusData {
    var status: Int = 0
        private set
    var service: String? = null
        private set
    var pickup: ResponseServiceStatusLocation? = null
        private set
    var dropoff: ResponseServiceStatusLocation? = null
        private set
    var start: ResponseServiceStatusLocation? = null
        private set
    var end: ResponseServiceStatusLocation? = null
        private set
    var current_vehicle: ResponseServiceStatusInfoCar? = null
        private set
    var other_vehicles: List<ResponseServiceStatusInfoCar>? = null
        private set
    /**
     * passengers and wheelchair default to 0 and false, so these look the same whether sent that
     * way or never set.
     */
    var passengers: Int = 0
        private set
    var wheelchair: Boolean = false
        private set
    var service_times: ResponseServiceStatusServiceTimes? = null
        private set
    var timeline: List<ResponseServiceStatusTimeline>? = null
        private set
}
