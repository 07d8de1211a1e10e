/*
 * Turns the response to a logout request into one call on ILogoutCall.Callback, either
 * onLogoutSuccess with a ResponseLogout or onLogoutError.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Logout.ResponseLogout
import com.sysania.shotl.Data.DataManager.API.Calls.Logout.ILogoutCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Logout callback
 */
class LogoutCallback constructor(private val callback: ILogoutCall.Callback<ResponseLogout>): Callback<ResponseLogout> {


    override fun onResponse(call: Call<ResponseLogout>, response: Response<ResponseLogout>) {
        when {
            response.isSuccessful -> {
                val responseBody = response.body()
                // A 2xx reply without a parsed body, such as a 204, counts as an error here.
                when {
                    responseBody != null -> callback.onLogoutSuccess(responseBody)
                    else -> callback.onLogoutError()
                }
            }
            response.code() == 400 -> callback.onLogoutError()
            response.code() == 500 -> callback.onLogoutError()
            else -> callback.onLogoutError()
        }
    }

    /**
     * Reached when no response is received. No detail reaches the caller.
     */
    override fun onFailure(call: Call<ResponseLogout>, t: Throwable) {
        callback.onLogoutError()
    }
}
