/*
 * Walking directions report success through two separate methods, one for the start-to-pickup leg
 * and one for the dropoff-to-end leg, plus one error method.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.GetDirectionsWalking

interface IGetDirectionsWalkingCall<O, D, S, R> {
    fun execute(origin: O, destination: D, step: S, callback: Callback<R>)

    interface Callback<R> {
        fun onGetDirectionsWalkingStartToPickupSuccess(responseGetDirectionsWalking: R)
        fun onGetDirectionsWalkingDropoffToEndSuccess(responseGetDirectionsWalking: R)
        fun onGetDirectionsWalkingError()
    }
}
