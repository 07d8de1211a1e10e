/*
 * Forwards the Retrofit result of a check-service request to ICheckServiceCall.Callback. It calls
 * onCheckServiceSuccess only for a 2xx reply with a non-null body, and onCheckServiceError in
 * every other case.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckService.ResponseCheckService
import com.sysania.shotl.Data.DataManager.API.Calls.CheckService.ICheckServiceCall
import retrofit2.Call
import retrofit2.Callback

/**
 * Callback for check service
 */
class CheckServiceCallback constructor(private val callback: ICheckServiceCall.Callback<ResponseCheckService>): Callback<ResponseCheckService> {

    override fun onResponse(call: Call<ResponseCheckService>, response: retrofit2.Response<ResponseCheckService>) {
        when {
            response.isSuccessful -> {
                val responseBody = response.body()
                when {
                    responseBody != null -> callback.onCheckServiceSuccess(responseBody)
                    else -> callback.onCheckServiceError()
                }
            }
            // For example, a 400 reply skips the isSuccessful branch and lands here, which yields
            // onCheckServiceError.
            response.code() == 400 -> callback.onCheckServiceError()
            response.code() == 500 -> callback.onCheckServiceError()
            else -> callback.onCheckServiceError()
        }
    }

    /**
     * Transport failures arrive here instead of onResponse, and the exception is discarded.
     */
    override fun onFailure(call: Call<ResponseCheckService>, t: Throwable) {
        callback.onCheckServiceError()
    }
}
