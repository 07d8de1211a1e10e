/*
 * Mutable holder for one route stop: its address, counts of passengers picked up and dropped off,
 * a timestamp and an action code.
 */
package com.sysania.shotl.Domain.Model.Entities

import com.sysania.shotl.Utils.SHDate

class Stop{

    var addr:String? = null
    var passengers_pickups:Int = 0
    var passengers_dropoffs:Int = 0
    var stopHour:Long = 0
    var action:Int = 0

    constructor()

    constructor(addr:String, passengers_pickups:Int, passengers_dropoffs:Int, stopHour:Long, action:Int){
        this.addr = addr
        this.passengers_pickups = passengers_pickups
        this.passengers_dropoffs = passengers_dropoffs
        this.stopHour = stopHour
        this.action = action
    }

    /**
     * Formats stopHour through SHDate on every call with no caching, so a later change to stopHour
     * changes the result.
     */
    fun getStopHourParsed():String{
        return SHDate.getHourByTimestamp(stopHour)
    }

}
