/*
 * Defines the request for a cancellation reason: execute takes a body and reports the outcome only
 * through Callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.ReasonCancel

interface IReasonCancelCall <in P,out R>{

    fun execute(body: P, callback: Callback<R>)

    interface Callback<in R> {

        fun onReasonCancelSuccess(responseReasonCancel : R)

        fun onReasonCancelError()

    }
}
