/*
 * Builds a body from a session, a name and a ShotlLocation, flattening the location into an
 * address string plus a nested GeneralBodyAddressCoordinates object.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesCreate

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Location.GeneralBodyAddressCoordinates
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation

class BodyFavoritesCreate(session: String, name: String, location:ShotlLocation) {
    private val session: String = session
    private val name: String = name
    /**
     * A null addr is stored as an empty string, so address is never null.
     */
    private val address: String = if(location.addr!= null) location.addr!! else ""
    private val coordinates = GeneralBodyAddressCoordinates(location.latitude, location.longitude)
}
