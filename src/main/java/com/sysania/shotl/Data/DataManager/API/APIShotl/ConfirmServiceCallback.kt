/*
 * Bridges Retrofit's Callback for a confirm-service request to IConfirmServiceCall.Callback,
 * collapsing each non-success path into a single onConfirmServiceError call.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ConfirmService.ResponseConfirmService
import com.sysania.shotl.Data.DataManager.API.Calls.ConfirmService.IConfirmServiceCall
import retrofit2.Call
import retrofit2.Callback

/**
 * Callback for confirm service
 */
class ConfirmServiceCallback constructor(private val callback: IConfirmServiceCall.Callback<ResponseConfirmService>): Callback<ResponseConfirmService> {

    override fun onResponse(call: Call<ResponseConfirmService>, response: retrofit2.Response<ResponseConfirmService>) {
        when {
            // Only 2xx codes enter here. When present, the parsed ResponseConfirmService is handed
            // over unchanged.
            response.isSuccessful -> {
                val responseBody = response.body()
                when {
                    responseBody != null -> callback.onConfirmServiceSuccess(responseBody)
                    else -> callback.onConfirmServiceError()
                }
            }
            // 400, 500 and the else branch below all give the same result, so the specific code is
            // lost to the caller.
            response.code() == 400 -> callback.onConfirmServiceError()
            response.code() == 500 -> callback.onConfirmServiceError()
            else -> callback.onConfirmServiceError()
        }
    }

    override fun onFailure(call: Call<ResponseConfirmService>, t: Throwable) {
        callback.onConfirmServiceError()
    }
}
