/*
 * Turns domain booking inputs into request-shaped fields: both locations become
 * BodySaveBookingLocation, each TimeRange keeps only its id and day, and session, passengers and
 * device id are copied as given.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveBooking

import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.Model.Entities.TimeRange

class BodySaveBookingData(session: String, time_ranges: List<TimeRange>, start: ShotlLocation,
                          end: ShotlLocation, passengers: Int, device_id: String) {

    private val session: String = session
    private val passengers: Int = passengers
    private val device_id: String = device_id
    private val start: BodySaveBookingLocation = BodySaveBookingLocation(start.location, start.addr)
    private val end: BodySaveBookingLocation = BodySaveBookingLocation(end.location, end.addr)
    private val time_ranges: List<BodySaveBookingTimeRanges>

    init {
        // A fresh list keeps the input order; an empty input list gives an empty time_ranges.
        val list = ArrayList<BodySaveBookingTimeRanges>()
        for (i in 0 until time_ranges.size){
            list.add(BodySaveBookingTimeRanges(time_ranges[i].id, time_ranges[i].day))
        }
        this.time_ranges = list
    }
}
