/*
 * Contract for creating prebookings from P and reporting an R or an error.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.PrebookingNew

interface INewPrebookingCall<P, R> {

    interface Callback<R> {
        fun onNewSuccess(responsePrebookingNew: R)
        fun onNewError()
    }

    fun execute(prebookings: P, callback: Callback<R>)

}
