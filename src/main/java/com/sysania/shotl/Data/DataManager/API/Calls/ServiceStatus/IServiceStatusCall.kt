/*
 * Contract for a service status query that takes a session P and a service ID T, not a body, and
 * reports R or an error via callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.ServiceStatus

interface IServiceStatusCall<in P, in T, out R> {
    fun execute(session: P, serviceID: T, callback: Callback<R>)

    interface Callback<in R> {
        fun onServiceStatusSuccess(responseServiceStatus: R)

        fun onServiceStatusError()
    }
}
