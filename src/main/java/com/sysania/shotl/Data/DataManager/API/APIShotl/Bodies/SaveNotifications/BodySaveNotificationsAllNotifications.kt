/*
 * Groups the five notification flags, which BodySaveNotificationsDataAll keeps apart from the
 * session.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveNotifications

class BodySaveNotificationsAllNotifications(
        private val arrived: Boolean,
        private val arrive_soon: Boolean,
        private val no_show: Boolean,
        private val next_to_dropoff: Boolean,
        private val booking_on_way: Boolean)
