/*
 * Same shape as the status timeline stop: stop, time, pickup and dropoff flags, and their counts;
 * numbers default to 0.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceTimeline

class ResponseServiceTimelineTimeline {
    var stop: String? = null
        private set
    var time: Long = 0
        private set
    var pickup_here: Boolean = false
        private set
    var dropoff_here: Boolean = false
        private set
    var pickups: Int = 0
        private set
    var dropoffs: Int = 0
        private set
}
