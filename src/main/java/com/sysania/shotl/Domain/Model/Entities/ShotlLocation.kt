/*
 * Serializable map point with optional address and station; constructors set coordinates, address
 * or both, and location rebuilds a LatLng from the stored coordinates.
 */
package com.sysania.shotl.Domain.Model.Entities

import com.google.android.gms.maps.model.LatLng

import java.io.Serializable

class ShotlLocation: Serializable {

    var latitude: Double = 0.0
    var longitude: Double = 0.0
    var addr: String? = null
    var station: String? = null

    constructor(){
    }

    constructor(latLng: LatLng,addr: String) {
        this.latitude = latLng.latitude
        this.longitude = latLng.longitude
        this.addr = addr
    }
    constructor(latitude: Double,longitude: Double){
        this.latitude = latitude
        this.longitude = longitude
        this.addr = ""
    }
    /**
     * Only the address is set; coordinates stay 0.0, so location yields LatLng(0.0, 0.0).
     */
    constructor(addr: String){
     this.addr = addr
    }

    val location: LatLng
        get() = LatLng(latitude,longitude)
}
