/*
 * Contract for sending a request of type P and reporting an R on success, or an error.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.NewService

interface INewServiceCall<P, R> {

    interface Callback<R> {
        fun onNewServiceSuccess(responseNewService: R)
        fun onNewServiceError()
    }

    fun execute(bodyNewService: P, callback: Callback<R>)

}
