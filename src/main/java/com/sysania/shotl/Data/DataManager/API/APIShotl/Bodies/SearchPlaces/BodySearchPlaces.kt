/*
 * Builds an object holding one private BodySearchPlacesData in the field data, created with or
 * without a LatLng location.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SearchPlaces

import com.google.android.gms.maps.model.LatLng

class BodySearchPlaces {

    private lateinit var data: BodySearchPlacesData

    constructor(session: String, text: String) {
        this.data = BodySearchPlacesData(session, text)
    }

    constructor(session: String, text: String, latLng: LatLng) {
        this.data = BodySearchPlacesData(session, text, latLng)
    }
}
