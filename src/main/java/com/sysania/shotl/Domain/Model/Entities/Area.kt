/*
 * Holds the mutable description of a service area, including polygon points in both an array and
 * an ArrayList, center, places, contact details and flags.
 */
package com.sysania.shotl.Domain.Model.Entities

import com.google.android.gms.maps.model.LatLng

/**
 * The generated equals compares the points array by reference.
 */
data class Area(
    var points: Array<LatLng> = arrayOf<LatLng>(),
    var center: LatLng? = null,
    var type: String? = null,
    var places: List<Place>? = null,
    var isScheduleAvailable: Boolean = false,
    var pointsInArrayList: ArrayList<LatLng> = arrayListOf<LatLng>(),
    var wheelchairEnabled: Boolean = false,
    var contactTelephone: String = "",
    var contactEmail: String = "",
    var contactTimes: String = "",
    var timezone: String = ""

)
