/*
 * Wraps a single ShotlLocation, converted to GeneralBodyAddress at construction, in the private
 * field geo and stores nothing else.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingTimeRanges

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Location.GeneralBodyAddress
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation

class BodyPrebookingTimeRangesLocation(address: ShotlLocation) {
    private val geo: GeneralBodyAddress

    init {
        this.geo = GeneralBodyAddress(address)
    }
}
