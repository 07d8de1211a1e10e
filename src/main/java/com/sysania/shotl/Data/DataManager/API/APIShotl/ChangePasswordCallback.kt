/*
 * Maps the Retrofit outcome of a change-password request onto IChangePasswordCall.Callback, so
 * callers see either a parsed ResponseChangePassword or an error with no detail.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ChangePassword.ResponseChangePassword
import com.sysania.shotl.Data.DataManager.API.Calls.ChangePassword.IChangePasswordCall
import retrofit2.Call
import retrofit2.Callback

/**
 * Callback for change password
 */
class ChangePasswordCallback constructor(private val callback: IChangePasswordCall.Callback<ResponseChangePassword>): Callback<ResponseChangePassword> {

    override fun onResponse(call: Call<ResponseChangePassword>, response: retrofit2.Response<ResponseChangePassword>) {
        when {
            response.isSuccessful -> {
                // body() is null when nothing could be parsed into ResponseChangePassword, so a
                // successful code alone does not mean success here.
                val responseBody = response.body()
                when {
                    responseBody != null -> callback.onChangePasswordSuccess(responseBody)
                    else -> callback.onChangePasswordError()
                }
            }
            // Codes 400 and 500 take the same error call as every other non-2xx code, so callers
            // cannot tell them apart.
            response.code() == 400 -> callback.onChangePasswordError()
            response.code() == 500 -> callback.onChangePasswordError()
            else -> callback.onChangePasswordError()
        }
    }

    override fun onFailure(call: Call<ResponseChangePassword>, t: Throwable) {
        callback.onChangePasswordError()
    }
}
