/*
 * Maps the Retrofit result of the reset-password save request onto
 * IResetPasswordSaveCall.Callback. Success requires both a 2xx status and a non-null
 * ResponseSaveResetPassword body; anything else calls onResetPasswordSaveError, which takes no
 * arguments.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveResetPassword.ResponseSaveResetPassword
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordSave.IResetPasswordSaveCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPasswordSaveCallback(private val callback: IResetPasswordSaveCall.Callback<ResponseSaveResetPassword>) : Callback<ResponseSaveResetPassword> {

    override fun onResponse(call: Call<ResponseSaveResetPassword>, response: Response<ResponseSaveResetPassword>) {
        if (response.isSuccessful) {
            response.body()
                    ?.let { callback.onResetPasswordSaveSuccess(it) }
                    ?: callback.onResetPasswordSaveError()
        } else {
            when (response.code()) {
                400 -> callback.onResetPasswordSaveError()
                500 -> callback.onResetPasswordSaveError()
                else -> callback.onResetPasswordSaveError()
            }
        }
    }

    /**
     * Network errors, timeouts, cancellation and exceptions raised while reading the reply all
     * arrive here, and the Throwable is dropped.
     */
    override fun onFailure(call: Call<ResponseSaveResetPassword>, t: Throwable) {
        callback.onResetPasswordSaveError()
    }
}
