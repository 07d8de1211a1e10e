/*
 * Pairs an optional address with a LatLng converted into GeneralBodyCoordinates.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.TimeRanges

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.GeneralBodyCoordinates
import com.google.android.gms.maps.model.LatLng

class BodyTimeRangesLocation (latLng: LatLng,
                              private val addr: String?
    ){

    /**
     * Nullable type, yet always set at construction.
     */
    private val geo :GeneralBodyCoordinates? = GeneralBodyCoordinates(latLng)

}
