/*
 * Wraps a session string in a BodyMyBookingsData object kept in the private field data.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.MyBookings

class BodyMyBookings(session:String) {
    private val data= BodyMyBookingsData(session)
}
