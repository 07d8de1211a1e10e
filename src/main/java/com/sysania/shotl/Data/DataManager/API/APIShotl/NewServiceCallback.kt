/*
 * Maps the Retrofit result of a new-service request onto INewServiceCall.Callback. It calls
 * onNewServiceSuccess only for a 2xx reply carrying a ResponseNewService, and onNewServiceError
 * otherwise.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewService.ResponseNewService
import com.sysania.shotl.Data.DataManager.API.Calls.NewService.INewServiceCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * New service callback
 */
class NewServiceCallback constructor(private val callback: INewServiceCall.Callback<ResponseNewService>): Callback<ResponseNewService> {

    override fun onResponse(call: Call<ResponseNewService>, response: Response<ResponseNewService>) {
        when {
            response.isSuccessful -> {
                val responseBody = response.body()
                when {
                    responseBody != null -> callback.onNewServiceSuccess(responseBody)
                    else -> callback.onNewServiceError()
                }
            }
            // For example, a 500 reply calls onNewServiceError here, the same as a 404 does
            // through else.
            response.code() == 400 -> callback.onNewServiceError()
            response.code() == 500 -> callback.onNewServiceError()
            else -> callback.onNewServiceError()
        }
    }

    /**
     * Covers failures before any HTTP response, such as lost connectivity. The Throwable t is not
     * forwarded.
     */
    override fun onFailure(call: Call<ResponseNewService>, t: Throwable) {
        callback.onNewServiceError()
    }
}
