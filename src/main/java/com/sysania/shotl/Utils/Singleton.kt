/*
 * Keeps one shared, mutable object holding ride-request state, such as the points, passenger
 * count, wheelchair flag, service, selected place and pickup time ranges, so that separate screens
 * read and write the same values. Nothing here resets the fields, so a value stays until something
 * overwrites it.
 */
package com.sysania.shotl.Utils

import com.sysania.shotl.Domain.Model.Entities.PickupTimeRange
import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.Service
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation

class Singleton private constructor() {

    var startPoint: ShotlLocation? = null
    var endPoint: ShotlLocation? = null
    var clientPoint: ShotlLocation? = null
    var passengers:Int=0
    var deviceID:String=""
    var wheelchair : Boolean=false
    var backBtnChooseRideActivityIsClicked : Boolean = false
    var currentService: Service = Service()
    var scheduleAvailable:Boolean=false
    var placeSelected:Place = Place()
    var currentLocation:ShotlLocation? = null
    var typeFormEnabled:Boolean=false
    var showReasonCancel:Boolean=false
    var serviceID:String=""
    var pickupTimeRanges:MutableList<PickupTimeRange> = mutableListOf()

    /**
     * JVM class initialization runs Holder's initializer only once, even when several threads call
     * getInstance at the same time.
     */
    private object Holder
    {
        val instance = Singleton()
    }

    companion object
    {
        // Built once, on the first call; later calls return the same object.
        fun getInstance(): Singleton = Holder.instance

    }
}
