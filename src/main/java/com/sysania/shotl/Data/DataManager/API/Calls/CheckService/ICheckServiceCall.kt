/*
 * Declares a service-check request. On success it carries the typed response, and on error it
 * carries nothing.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.CheckService

interface ICheckServiceCall<P, R> {
    fun execute(body: P, callback: Callback<R>)

    interface Callback<R> {
        fun onCheckServiceSuccess(responseCheckService: R)
        fun onCheckServiceError()
    }

}
