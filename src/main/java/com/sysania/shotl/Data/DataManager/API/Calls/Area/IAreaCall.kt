/*
 * Declares an area request that takes a session and a location and reports back through a success
 * or an error callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.Area

interface IAreaCall<P, T, R> {
    fun execute(session: P, currentLocation: T, callback: Callback<R>)

    interface Callback<R> {
        fun onAreaSuccess(responseArea: R)
        fun onAreaError()
    }

}
