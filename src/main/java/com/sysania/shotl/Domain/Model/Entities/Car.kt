/*
 * Mutable vehicle record linking its ShotlLocation to an optional Google Maps Marker; isInMap
 * starts false.
 */
package com.sysania.shotl.Domain.Model.Entities

import com.google.android.gms.maps.model.Marker

class Car(
    var id: String? = null,
    var driver: String? = null,
    var model: String? = null,
    var currentLocation: ShotlLocation? = null,
    var marker: Marker? = null,
    var isInMap: Boolean = false)
