/*
 * Feeds the Retrofit result of a service-status request to IServiceStatusCall.Callback, so the
 * caller receives either onServiceStatusSuccess with a ResponseServiceStatus or a bare
 * onServiceStatusError.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus.ResponseServiceStatus
import com.sysania.shotl.Data.DataManager.API.Calls.ServiceStatus.IServiceStatusCall
import retrofit2.Call
import retrofit2.Callback

/**
 * Get service status callback
 */
class GetServiceStatusCallback constructor(private val callback: IServiceStatusCall.Callback<ResponseServiceStatus>): Callback<ResponseServiceStatus> {


    override fun onResponse(call: Call<ResponseServiceStatus>, response: retrofit2.Response<ResponseServiceStatus>) {
        when {
            // isSuccessful is true for codes 200 to 299. Anything else falls through to the code
            // checks below.
            response.isSuccessful -> {
                val responseBody = response.body()
                when {
                    responseBody != null -> callback.onServiceStatusSuccess(responseBody)
                    else -> callback.onServiceStatusError()
                }
            }
            response.code() == 400 -> callback.onServiceStatusError()
            response.code() == 500 -> callback.onServiceStatusError()
            else -> callback.onServiceStatusError()
        }
    }

    /**
     * Failures without an HTTP response report the same error as a rejected request.
     */
    override fun onFailure(call: Call<ResponseServiceStatus>, t: Throwable) {
        callback.onServiceStatusError()
    }
}
