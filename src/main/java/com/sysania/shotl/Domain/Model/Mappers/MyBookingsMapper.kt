/*
 * Builds one Prebooking per booking in the response. Start and end times come from the first time
 * range, and a display label comes from the day of every range.
 */
package com.sysania.shotl.Domain.Model.Mappers

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.MyBookings.ResponseMyBookings
import com.sysania.shotl.Domain.Model.Entities.Prebooking
import com.sysania.shotl.Utils.DateConverter

class MyBookingsMapper{

    companion object {
        fun transform(responseMyBookings: ResponseMyBookings): List<Prebooking> {
            val myBookings = ArrayList<Prebooking>()
            // A null data list gives an empty result, but each booking must have a time_ranges
            // list with at least one entry, or this throws.
            responseMyBookings.data?.let {
                for (bookingData in it) {
                    val booking = Prebooking()
                    booking.bookingID = bookingData.id
                    booking.start = bookingData.time_ranges!![0].start
                    booking.end = bookingData.time_ranges!![0].end
                    booking.passengers = bookingData.passengers
                    booking.pickup = bookingData.start?.addr
                    booking.dropoff = bookingData.end?.addr
                    val days = ArrayList<String>()
                    for (timeRange in bookingData.time_ranges!!) {
                        // Each day arrives in yyyyMMdd form and is reformatted to the EEE, MMM dd
                        // pattern; a null day is passed on as an empty string.
                        val day = DateConverter.convertDate(timeRange.day ?: "", "yyyyMMdd", "EEE, MMM dd")
                        days.add(day)
                    }
                    booking.days = days
                    myBookings.add(booking)
                }
            }
            return myBookings
        }

    }

}
