/*
 * Holds session, country, timezone, passenger count and device ID, and converts the two
 * ShotlLocation endpoints into BodyTimeRangesLocation objects that keep only their location and
 * addr.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.TimeRanges

import com.sysania.shotl.Domain.Model.Entities.ShotlLocation

class BodyTimeRangesData (  private val session :String,
                            private val country :String,
                            private val timezone :String,
                            start :ShotlLocation,
                            end :ShotlLocation,
                            private val passengers :Int,
                            private val device_id :String
){

    /**
     * Declared nullable but always assigned a new object at construction, so never null.
     */
    private val start :BodyTimeRangesLocation? = BodyTimeRangesLocation(start.location,start.addr)
    private val end :BodyTimeRangesLocation? = BodyTimeRangesLocation(end.location,end.addr)

}
