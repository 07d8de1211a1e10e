/*
 * Mutable time range for a day; the id-and-day constructor leaves startRange and endRange null.
 */
package com.sysania.shotl.Domain.Model.Entities

class TimeRange{
    var id:String? = null
    var startRange:String? = null
    var endRange:String? = null
    var day:String? = null

    constructor()

    constructor(id:String, day:String){
        this.id = id
        this.day = day
    }

}
