/*
 * Plain holder of a session and a booking id, both private and read-only.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CancelBooking

class BodyCancelBookingData(  private val session: String, private val booking_id:String )
