/*
 * Pairs an optional address with its coordinates, which GeneralBodyCoordinates wraps under the geo
 * field.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveBooking

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.GeneralBodyCoordinates
import com.google.android.gms.maps.model.LatLng

class BodySaveBookingLocation(latLng: LatLng, private val addr: String?) {
    private val geo = GeneralBodyCoordinates(latLng)
}
