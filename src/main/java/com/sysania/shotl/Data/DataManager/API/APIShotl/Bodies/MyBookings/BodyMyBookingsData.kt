/*
 * Holds the session string as a private, read-only field with no accessor.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.MyBookings

class BodyMyBookingsData(private val session:String)
