/*
 * Groups session, country, timezone, date and device id as given with start and end locations. The
 * init block converts the locations to GeneralBodyAddress, so only the converted addresses are
 * stored, not the ShotlLocation values.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingTimeRanges

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Location.GeneralBodyAddress
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation

class BodyPrebookingTimeRanges(
    private val session: String,
    private val country: String,
    private val timezone: String,
    private val date: String,
    start: ShotlLocation,
    end: ShotlLocation,
    private val device_id: String) {
    private val start: GeneralBodyAddress
    private val end: GeneralBodyAddress

    init {
        this.start = GeneralBodyAddress(start)
        this.end = GeneralBodyAddress(end)
    }

}
