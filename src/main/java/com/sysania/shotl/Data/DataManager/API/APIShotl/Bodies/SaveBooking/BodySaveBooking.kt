/*
 * Wraps the booking details in one nested data object, passing every argument unchanged and in
 * order to BodySaveBookingData.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveBooking

import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.Model.Entities.TimeRange

class BodySaveBooking(
    session: String, time_ranges: List<TimeRange>, start: ShotlLocation, end: ShotlLocation,
    passengers: Int, device_id: String) {
    private val data = BodySaveBookingData(session, time_ranges, start, end,
        passengers, device_id)
}
