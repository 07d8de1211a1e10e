/*
 * Contract for confirming prebookings given as P, with the success callback receiving a response
 * of type R.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.PrebookingConfirm

interface IConfirmPrebookingCall<P, R> {

    interface Callback<R> {
        fun onConfirmSuccess(responsePrebookingConfirm: R)
        fun onConfirmError()
    }

    fun execute(bookingsConfirmeds: P, callback: Callback<R>)

}
