/*
 * Passes a map position and the app and device strings unchanged to BodyNewRegisterAreaData and
 * keeps the result in the private field data. The arguments must stay in the order that
 * constructor expects, because all but the first are plain strings.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterArea

import com.google.android.gms.maps.model.LatLng

class BodyNewRegisterArea(coordinates: LatLng, version:String, compilation:String, device_os_version:String, device_model:String, device_manufacturer:String, device_id:String, device_name:String) {
    private val data= BodyNewRegisterAreaData(coordinates,version, compilation, device_os_version, device_model, device_manufacturer, device_id, device_name)
}
