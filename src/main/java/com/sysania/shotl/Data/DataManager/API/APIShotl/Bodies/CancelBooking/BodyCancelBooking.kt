/*
 * Wraps a session and a booking id inside a nested data object.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CancelBooking

class BodyCancelBooking(session: String, booking_id:String) {
    private val data = BodyCancelBookingData(session,booking_id)
}
