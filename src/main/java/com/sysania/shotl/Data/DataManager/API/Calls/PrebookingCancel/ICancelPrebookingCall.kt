/*
 * Contract for cancelling a prebooking identified by a P, reporting success or error.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.PrebookingCancel

interface ICancelPrebookingCall<P> {

    interface Callback {
        fun onCancelSuccess()
        fun onCancelError()
    }

    fun execute(id: P, callback: Callback)

}
