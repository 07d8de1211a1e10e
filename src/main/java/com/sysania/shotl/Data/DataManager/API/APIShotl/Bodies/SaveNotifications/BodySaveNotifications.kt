/*
 * Wraps a session and five notification on/off flags in a nested data object, passing each
 * argument unchanged.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveNotifications

class BodySaveNotifications(
        session: String,
        arrived: Boolean,
        arrive_soon: Boolean,
        no_show: Boolean,
        next_to_dropoff: Boolean,
        booking_on_way: Boolean) {
    private val data =
            BodySaveNotificationsDataAll(session, arrived, arrive_soon, no_show,
                    next_to_dropoff, booking_on_way)
}
