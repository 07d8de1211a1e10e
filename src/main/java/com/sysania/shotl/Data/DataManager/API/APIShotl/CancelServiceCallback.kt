/*
 * Turns the Retrofit result of a cancel-service request into one call on
 * ICancelServiceCall.Callback: either onCancelServiceSuccess with the parsed body, or
 * onCancelServiceError with no status code or exception attached.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CancelService.ResponseCancelService
import com.sysania.shotl.Data.DataManager.API.Calls.CancelService.ICancelServiceCall
import retrofit2.Call
import retrofit2.Callback

/**
 * Callback for cancel service
 */
class CancelServiceCallback constructor(private val callback: ICancelServiceCall.Callback<ResponseCancelService>): Callback<ResponseCancelService> {


    override fun onResponse(call: Call<ResponseCancelService>, response: retrofit2.Response<ResponseCancelService>) {
        when {
            // isSuccessful means a 2xx code. A 2xx reply whose body is null, such as a 204, still
            // reports an error.
            response.isSuccessful -> {
                val responseBody = response.body()
                when {
                    responseBody != null -> callback.onCancelServiceSuccess(responseBody)
                    else -> callback.onCancelServiceError()
                }
            }
            response.code() == 400 -> callback.onCancelServiceError()
            response.code() == 500 -> callback.onCancelServiceError()
            else -> callback.onCancelServiceError()
        }
    }

    /**
     * Reached when no HTTP response arrives, for example on a network failure. The Throwable t is
     * not passed on.
     */
    override fun onFailure(call: Call<ResponseCancelService>, t: Throwable) {
        callback.onCancelServiceError()
    }
}
