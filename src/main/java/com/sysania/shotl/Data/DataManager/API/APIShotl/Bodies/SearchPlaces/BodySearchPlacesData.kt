/*
 * Holds a session and search text, plus an optional location converted from a LatLng into
 * GeneralBodyCoordinates.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SearchPlaces

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.GeneralBodyCoordinates
import com.google.android.gms.maps.model.LatLng

class BodySearchPlacesData(private var session: String, private var text: String) {

    /**
     * Stays null when the two-argument primary constructor is used.
     */
    private var location: GeneralBodyCoordinates? = null

    constructor(session: String, text: String, latLng: LatLng) : this(session, text) {
        this.location = GeneralBodyCoordinates(latLng)
    }
}
