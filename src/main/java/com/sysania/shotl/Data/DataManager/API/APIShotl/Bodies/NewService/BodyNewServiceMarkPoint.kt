/*
 * Pairs an address with a LatLng and passes the LatLng to a GeneralBodyCoordinates field, so the
 * LatLng itself is not kept.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewService

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.GeneralBodyCoordinates
import com.google.android.gms.maps.model.LatLng

internal class BodyNewServiceMarkPoint(latLng: LatLng, private val addr:String){

    private val geo:GeneralBodyCoordinates =
        GeneralBodyCoordinates(latLng)

}
