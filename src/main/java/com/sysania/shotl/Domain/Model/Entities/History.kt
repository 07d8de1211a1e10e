/*
 * Past trip record; unset fields default to null, date to 0L and duration to 0.
 */
package com.sysania.shotl.Domain.Model.Entities

data class History(var origin: String? = null,
                   var destination: String? = null,
                   var date: Long = 0L,
                   var duration: Int = 0,
                   var timezone: String? = null){
}
