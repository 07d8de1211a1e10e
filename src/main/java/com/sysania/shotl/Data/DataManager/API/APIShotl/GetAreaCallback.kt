/*
 * Delivers the result of an area request to IAreaCall.Callback as either onAreaSuccess with a
 * non-null ResponseArea or onAreaError for any other outcome.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Area.ResponseArea
import com.sysania.shotl.Data.DataManager.API.Calls.Area.IAreaCall
import retrofit2.Call
import retrofit2.Callback

/**
 * Get area callback
 */
class GetAreaCallback constructor(private val callback: IAreaCall.Callback<ResponseArea>): Callback<ResponseArea> {

    override fun onResponse(call: Call<ResponseArea>, response: retrofit2.Response<ResponseArea>) {
        when {
            response.isSuccessful -> {
                // A null body on a 2xx reply is treated like an HTTP error.
                val responseBody = response.body()
                when {
                    responseBody != null -> callback.onAreaSuccess(responseBody)
                    else -> callback.onAreaError()
                }
            }
            response.code() == 400 -> callback.onAreaError()
            response.code() == 500 -> callback.onAreaError()
            else -> callback.onAreaError()
        }
    }

    /**
     * Called in place of onResponse when the request never gets a response. The cause is dropped.
     */
    override fun onFailure(call: Call<ResponseArea>, t: Throwable) {
        callback.onAreaError()
    }
}
