/*
 * Generic directions call in which a step argument travels with origin and destination, and
 * results come back through the callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.GetDirections

interface IGetDirectionsCall<O, D, S, R> {
    fun execute(origin: O, destination: D, step: S, callback: Callback<R>)

    interface Callback<R> {
        fun onGetDirectionsPickupToDropoffSuccess(responseGetDirections: R)
        fun onGetDirectionsError()
    }
}
