/*
 * Splits its inputs into two parts: the LatLng goes into a GeneralBodyCoordinates kept as
 * location, and the app and device strings go into BodyNewRegisterAreaClientDetails kept as
 * client_details.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterArea

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.GeneralBodyCoordinates
import com.google.android.gms.maps.model.LatLng

class BodyNewRegisterAreaData(coordinates: LatLng, version:String, compilation:String, device_os_version:String, device_model:String, device_manufacturer:String, device_id:String, device_name:String){
    private val location= GeneralBodyCoordinates(coordinates)
    /**
     * These seven arguments are all strings matched by position, so swapping two still compiles
     * but stores each value under the wrong field.
     */
    private val client_details= BodyNewRegisterAreaClientDetails(version, compilation, device_os_version, device_model, device_manufacturer, device_id, device_name)
}
