/*
 * Holds the session and the given position, which is converted on construction into a
 * GeneralBodyCoordinates object.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Area

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.GeneralBodyCoordinates
import com.google.android.gms.maps.model.LatLng

class BodyAreaData(private val session:String,
                   latLng: LatLng){
    private val location = GeneralBodyCoordinates(latLng)
}
