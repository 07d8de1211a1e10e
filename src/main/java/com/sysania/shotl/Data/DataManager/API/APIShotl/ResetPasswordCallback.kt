/*
 * Turns the Retrofit outcome of a reset-password request into a call on
 * IResetPasswordCall.Callback: the parsed ResponseResetPassword goes to onResetPasswordSuccess,
 * while every other outcome reaches onResetPasswordError without the status or the cause.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ResetPassword.ResponseResetPassword
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPassword.IResetPasswordCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPasswordCallback(private val callback: IResetPasswordCall.Callback<ResponseResetPassword>) : Callback<ResponseResetPassword> {

    override fun onResponse(call: Call<ResponseResetPassword>, response: Response<ResponseResetPassword>) {
        if (response.isSuccessful) {
            response.body()
                ?.let { callback.onResetPasswordSuccess(it) }
                ?: callback.onResetPasswordError()
        } else {
            // Statuses 400, 500 and any other non-2xx code all lead to the same error call, so the
            // caller cannot tell them apart.
            when (response.code()) {
                400 -> callback.onResetPasswordError()
                500 -> callback.onResetPasswordError()
                else -> callback.onResetPasswordError()
            }
        }
    }

    override fun onFailure(call: Call<ResponseResetPassword>, t: Throwable) {
        callback.onResetPasswordError()
    }
}
