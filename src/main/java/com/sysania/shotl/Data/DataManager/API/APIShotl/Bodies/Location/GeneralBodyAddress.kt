/*
 * Turns a ShotlLocation into an address string and a nested coordinates object.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Location

import com.sysania.shotl.Domain.Model.Entities.ShotlLocation

class GeneralBodyAddress(location: ShotlLocation) {
    /**
     * A null addr is stored as an empty string.
     */
    private val address: String = if(location.addr!= null) location.addr!! else ""
    private val coordinates = GeneralBodyAddressCoordinates(location.latitude, location.longitude)

}
