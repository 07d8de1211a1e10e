/*
 * Describes one stop on a service timeline, with its time, whether pickup or dropoff happens
 * there, and counts of each.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus

class ResponseServiceStatusTimeline {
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
