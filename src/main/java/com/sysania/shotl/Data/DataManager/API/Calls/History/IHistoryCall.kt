/*
 * Success arrives through onHistorySuccess or onInitialHistorySuccess; failure arrives through the
 * single onHistoryError method.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.History

interface IHistoryCall<P, T, R> {
    fun execute(body: P, step: T, callback: Callback<R>)

    interface Callback<R> {
        fun onHistorySuccess(responseHistory: R)
        fun onInitialHistorySuccess(responseHistory: R)
        fun onHistoryError()
    }
}
