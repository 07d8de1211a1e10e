/*
 * Five boolean notification toggles, each false unless set.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login

class ResponseLoginNotifications {
    /**
     * Outside code can read but not assign these flags.
     */
    var booking_on_way: Boolean = false
        private set
    var arrive_soon: Boolean = false
        private set
    var no_show: Boolean = false
        private set
    var next_to_dropoff: Boolean = false
        private set
    var arrived: Boolean = false
        private set
}
