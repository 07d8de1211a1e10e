/*
 * Delivers the result of the reset-password check request to IResetPasswordCheckCall.Callback.
 * Retrofit calls onResponse when the server answers and onFailure when the request could not
 * complete or its reply could not be converted. Both paths end in a single callback method.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckResetPassword.ResponseCheckResetPassword
import com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordCheck.IResetPasswordCheckCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ResetPasswordCheckCallback(private val callback: IResetPasswordCheckCall.Callback<ResponseCheckResetPassword>) : Callback<ResponseCheckResetPassword> {

    override fun onResponse(call: Call<ResponseCheckResetPassword>, response: Response<ResponseCheckResetPassword>) {
        if (response.isSuccessful) {
            // A successful status without a body is handled the same way as a failed check.
            response.body()
                    ?.let { callback.onResetPasswordCheckSuccess(it) }
                    ?: callback.onResetPasswordCheckError()
        } else {
            when (response.code()) {
                400 -> callback.onResetPasswordCheckError()
                500 -> callback.onResetPasswordCheckError()
                else -> callback.onResetPasswordCheckError()
            }
        }
    }

    override fun onFailure(call: Call<ResponseCheckResetPassword>, t: Throwable) {
        callback.onResetPasswordCheckError()
    }
}
