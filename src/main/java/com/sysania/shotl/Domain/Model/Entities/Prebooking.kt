/*
 * Mutable prebooking record where every property defaults to null except passengers, which
 * defaults to 0.
 */
package com.sysania.shotl.Domain.Model.Entities

data class Prebooking(var bookingID: String? = null, var start: String? = null, var end: String? = null,
                      var pickup: String? = null,
                      var dropoff: String? = null,
                      var days: List<String>? = null,
                      var passengers: Int = 0)
