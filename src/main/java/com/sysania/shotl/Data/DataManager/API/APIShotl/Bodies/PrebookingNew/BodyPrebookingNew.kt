/*
 * Builds a new-prebooking payload: session, passenger, country, device and timezone values are
 * kept as given, both locations are converted to GeneralBodyAddress, and each requested booking
 * becomes one BodyPrebookingNewBookings entry whose pickup timestamp is split into a date string
 * and a time string.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingNew

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Location.GeneralBodyAddress
import com.sysania.shotl.Domain.Model.Entities.NewPrebooking
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Utils.DateConverter

class BodyPrebookingNew(
        private val session: String,
        start: ShotlLocation,
        end: ShotlLocation,
        private val passengers: Int,
        private val wheelchair: Boolean,
        private val country: String,
        private val device_id: String,
        private val timezone: String,
        bookings: List<NewPrebooking>) {
    private val start: GeneralBodyAddress
    private val end: GeneralBodyAddress
    private val bookings: List<BodyPrebookingNewBookings>

    init {
        this.start = GeneralBodyAddress(start)
        this.end = GeneralBodyAddress(end)
        val list = ArrayList<BodyPrebookingNewBookings>()

        var date = ""
        var timeRange = ""
        // An empty bookings list leaves the stored list empty, with no error.
        for (booking in bookings) {
            // Both strings come from the same pickupTimeRequested, so each entry's date and time
            // describe one instant, and every entry gets the type PICKUP_AT.
            date = DateConverter.getDateByTimestampAndFormatAndTimezone(booking.pickupTimeRequested, "yyyyMMdd")
            timeRange = DateConverter.getDateByTimestampAndFormatAndTimezone(booking.pickupTimeRequested, "HH:mm")
            list.add(BodyPrebookingNewBookings(date, timeRange, "PICKUP_AT"))
        }
        this.bookings = list
    }

}
