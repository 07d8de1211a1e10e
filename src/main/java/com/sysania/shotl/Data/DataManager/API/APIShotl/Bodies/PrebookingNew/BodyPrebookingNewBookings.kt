/*
 * Holds one booking's date, time range and type strings, unchanged.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingNew

class BodyPrebookingNewBookings(
        private val date: String,
        private val time_range: String,
        private val type: String
)
