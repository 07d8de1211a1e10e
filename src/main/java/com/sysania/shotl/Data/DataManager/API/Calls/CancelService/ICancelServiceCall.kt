/*
 * Declares a cancel request. The error callback takes no arguments, so callers receive no failure
 * details.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.CancelService

interface ICancelServiceCall<P, R> {
    fun execute(body: P, callback: Callback<R>)

    interface Callback<R> {
        fun onCancelServiceSuccess(responseCancelService: R)
        fun onCancelServiceError()
    }

}
