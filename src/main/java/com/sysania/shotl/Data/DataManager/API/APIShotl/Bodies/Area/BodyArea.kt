/*
 * Wraps a session and a map position into a nested area request body.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Area

import com.google.android.gms.maps.model.LatLng

class BodyArea(session:String, latLng: LatLng) {
    private val data = BodyAreaData(session,latLng)
}
