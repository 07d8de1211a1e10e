/*
 * Pairs a bookmark name with a Google Maps LatLng, which is converted once into
 * GeneralBodyCoordinates and stored as geo.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Profile

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.GeneralBodyCoordinates
import com.google.android.gms.maps.model.LatLng

class BodyProfileBookmark(
        private val name: String,
        latLng: LatLng) {
    private val geo: GeneralBodyCoordinates

    init {
        this.geo = GeneralBodyCoordinates(latLng)
    }
}
