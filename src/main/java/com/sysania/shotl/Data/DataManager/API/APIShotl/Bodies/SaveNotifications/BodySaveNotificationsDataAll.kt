/*
 * Splits its inputs in two: the session stays at the top level, and the five notification flags
 * are nested together in BodySaveNotificationsAllNotifications.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveNotifications

class BodySaveNotificationsDataAll(session: String,
                                   arrived: Boolean,
                                   arrive_soon: Boolean,
                                   no_show: Boolean,
                                   next_to_dropoff: Boolean,
                                   booking_on_way: Boolean) {

    private val session: String = session
    private val notifications =
            BodySaveNotificationsAllNotifications(arrived, arrive_soon, no_show,
                    next_to_dropoff, booking_on_way)

}
