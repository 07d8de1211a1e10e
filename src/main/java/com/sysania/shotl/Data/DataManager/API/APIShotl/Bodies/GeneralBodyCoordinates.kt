/*
 * Turns a LatLng into a fixed "Point" type tag plus a two-element array, with latitude first and
 * longitude second.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies

import com.google.android.gms.maps.model.LatLng

class GeneralBodyCoordinates(coordinates: LatLng){
    private val type: String ="Point"
    private val coordinates: Array<Double> =
            arrayOf(coordinates.latitude,coordinates.longitude)
}
