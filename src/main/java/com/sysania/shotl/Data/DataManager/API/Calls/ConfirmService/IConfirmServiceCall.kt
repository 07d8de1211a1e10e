/*
 * Declares a confirm-service request. The success callback carries the typed response, and the
 * error callback carries no details.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.ConfirmService

interface IConfirmServiceCall<P, R> {
    fun execute(body: P, callback: Callback<R>)

    interface Callback<R> {
        fun onConfirmServiceSuccess(responseConfirmService: R)
        fun onConfirmServiceError()
    }

}
