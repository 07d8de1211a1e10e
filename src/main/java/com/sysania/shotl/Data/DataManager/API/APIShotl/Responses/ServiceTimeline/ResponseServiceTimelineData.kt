/*
 * Pairs a vehicle with its list of stops and a timestamp, which defaults to 0.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceTimeline

class ResponseServiceTimelineData {
    var timestamp: Long = 0
        private set
    var vehicle: ResponseServiceTimelineVehicle? = null
        private set
    var timeline: List<ResponseServiceTimelineTimeline>? = null
        private set
}
