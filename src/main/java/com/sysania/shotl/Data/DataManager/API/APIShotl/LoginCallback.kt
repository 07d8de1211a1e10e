/*
 * Passes the Retrofit outcome of a login request to ILoginCall.Callback. It calls onLoginSuccess
 * with the parsed ResponseLogin, or onLoginError for HTTP errors, empty bodies and transport
 * failures alike.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import retrofit2.Call
import retrofit2.Callback

/**
 * Login callback
 */
class LoginCallback constructor(private val callback: ILoginCall.Callback<ResponseLogin>): Callback<ResponseLogin> {


    override fun onResponse(call: Call<ResponseLogin>, response: retrofit2.Response<ResponseLogin>) {
        when {
            response.isSuccessful -> {
                val responseBody = response.body()
                when {
                    responseBody != null -> callback.onLoginSuccess(responseBody)
                    else -> callback.onLoginError()
                }
            }
            // Neither a 400 nor a 500 gives the caller a different signal from other error codes.
            response.code() == 400 -> callback.onLoginError()
            response.code() == 500 -> callback.onLoginError()
            else -> callback.onLoginError()
        }
    }

    /**
     * The Throwable is ignored.
     */
    override fun onFailure(call: Call<ResponseLogin>, t: Throwable) {
        callback.onLoginError()
    }
}
