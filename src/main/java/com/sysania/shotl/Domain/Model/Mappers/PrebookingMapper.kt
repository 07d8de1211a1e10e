/*
 * Builds NewPrebooking lists from two prebooking API responses. For a new prebooking, the route,
 * passenger count and wheelchair flag come from the shared Singleton and the timezone from
 * UCUser.area, so those must be set before the call. For the user's bookings, every value is read
 * from each booking. Both paths return an empty list when bookings is null and keep the response
 * order.
 */
package com.sysania.shotl.Domain.Model.Mappers

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingMyBookings.ResponsePrebookingMyBookings
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingNew.ResponsePrebookingNew
import com.sysania.shotl.Domain.Model.Entities.NewPrebooking
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Utils.Singleton
import com.google.android.gms.maps.model.LatLng

class PrebookingMapper {
    companion object {
        /**
         * The instance is looked up once when the companion initialises, but its fields are read
         * again on each transform call.
         */
        private val singleton = Singleton.getInstance()

        fun transform(responsePrebookingNew: ResponsePrebookingNew): MutableList<NewPrebooking> {
            val prebookings = ArrayList<NewPrebooking>()
            // An unset route point falls back to a default ShotlLocation, and every offer in the
            // result shares the same two location objects.
            val startPoint = singleton.startPoint ?: ShotlLocation()
            val endPoint = singleton.endPoint ?: ShotlLocation()
            val passengers = singleton.passengers
            val wheelchair = singleton.wheelchair
            val timezone = UCUser.area?.timezone

            // A missing requested start or offered time becomes 0L, and the availability flag is
            // passed through from the booking unchanged.
            responsePrebookingNew.bookings?.forEach { booking ->
                prebookings.add(
                        NewPrebooking(
                                booking.id,
                                startPoint,
                                endPoint,
                                passengers,
                                wheelchair,
                                booking.time_range_requested?.start ?: 0L,
                                0,
                                booking.time_offered ?: 0L,
                                booking.available,
                                timezone
                        )
                )

            }

            return prebookings
        }

        fun transform(responsePrebookingMyBookings: ResponsePrebookingMyBookings): List<NewPrebooking> {
            val prebookings = ArrayList<NewPrebooking>()

            responsePrebookingMyBookings.bookings?.forEach { booking ->
                val startLocation = LatLng(booking.start?.coordinates?.latitude ?: 0.0, booking.start?.coordinates?.longitude ?: 0.0)
                // Missing coordinates default to 0.0 and missing addresses to an empty string, so
                // a booking without a start or end still yields an entry rather than throwing.
                val startAddress = booking.start?.address ?: ""
                val start = ShotlLocation(startLocation, startAddress)
                val endLocation = LatLng(booking.end?.coordinates?.latitude ?: 0.0, booking.end?.coordinates?.longitude ?: 0.0)
                val endAddress = booking.end?.address ?: ""
                val end = ShotlLocation(endLocation, endAddress)

                prebookings.add(
                        NewPrebooking(
                                booking.id,
                                start,
                                end,
                                booking.passengers,
                                booking.wheelchair,
                                0L,
                                0,
                                booking.datetime_offered,
                                true,
                                booking.timezone
                        )
                )

            }

            return prebookings
        }
    }
}
