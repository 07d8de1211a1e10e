/*
 * Hands the result of a history request to IHistoryCall.Callback, choosing between
 * onInitialHistorySuccess and onHistorySuccess by the step given at construction, and calling
 * onHistoryError for any failure. Because step is fixed per instance, every response one instance
 * handles is routed the same way.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.History.ResponseHistory
import com.sysania.shotl.Data.DataManager.API.Calls.History.IHistoryCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * History callback
 */
class HistoryCallback constructor(private val step: Int, private val callback: IHistoryCall.Callback<ResponseHistory>) : Callback<ResponseHistory> {

    override fun onResponse(call: Call<ResponseHistory>, response: Response<ResponseHistory>) {
        when {
            response.isSuccessful -> {
                val responseBody = response.body()
                when {
                    responseBody != null -> {
                        // Step 1 delivers the initial history, step 2 a further one
                        when (step) {
                            1 -> callback.onInitialHistorySuccess(responseBody)
                            // For example, step 2 with a 200 reply and a body calls
                            // onHistorySuccess. A step of 0 or 3 reaches the else below and
                            // reports an error despite the valid body.
                            2 -> callback.onHistorySuccess(responseBody)
                            else -> callback.onHistoryError()
                        }
                    }
                    else -> callback.onHistoryError()
                }
            }
            response.code() == 400 -> callback.onHistoryError()
            response.code() == 500 -> callback.onHistoryError()
            else -> callback.onHistoryError()
        }
    }

    override fun onFailure(call: Call<ResponseHistory>, t: Throwable) {
        callback.onHistoryError()
    }
}
