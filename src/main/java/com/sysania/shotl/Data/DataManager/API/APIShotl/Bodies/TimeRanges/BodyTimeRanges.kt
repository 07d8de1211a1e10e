/*
 * Wraps seven values in a private data field, passing every constructor argument through unchanged
 * and in the same order.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.TimeRanges

import com.sysania.shotl.Domain.Model.Entities.ShotlLocation

class BodyTimeRanges (session: String,
                      country :String,
                      timezone :String,
                      start :ShotlLocation,
                      end :ShotlLocation,
                      passengers :Int,
                      device_id :String) {

    /**
     * Argument order must match BodyTimeRangesData's parameter list, since several parameters
     * share the String type.
     */
    private val data = BodyTimeRangesData(session,country,timezone,start,end,passengers,device_id)


}
