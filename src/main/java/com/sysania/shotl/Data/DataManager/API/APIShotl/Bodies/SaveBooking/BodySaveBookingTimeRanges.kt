/*
 * Carries one time range's id and day; either one may be null.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveBooking

class BodySaveBookingTimeRanges(private val id: String?, private val day: String?)
