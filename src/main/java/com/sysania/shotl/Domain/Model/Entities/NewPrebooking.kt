/*
 * Prebooking offer between two ShotlLocations with requested and offered pickup times.
 */
package com.sysania.shotl.Domain.Model.Entities

/**
 * Every parameter must be passed, since none has a default; only timezone may be null.
 */
data class NewPrebooking(var id: String,
                         var start: ShotlLocation,
                         var end: ShotlLocation,
                         var passengers: Int,
                         var wheelchair: Boolean,
                         var pickupTimeRequested: Long,
                         var positionHour: Int,
                         var pickupTimeOffered: Long,
                         var isAvailable: Boolean,
                         var timezone: String?)
