/*
 * Contract for a request with no caller input that delivers an R on success or signals an error.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.PrebookingMyBookings

interface IMyBookingsPrebookingCall<R> {

    interface Callback<R> {
        fun onMyBookingsSuccess(responsePrebookingMyBookings: R)
        fun onMyBookingsError()
    }

    fun execute(callback: Callback<R>)

}
