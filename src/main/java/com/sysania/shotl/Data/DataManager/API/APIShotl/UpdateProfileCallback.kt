/*
 * Routes the Retrofit result of a profile update to IUpdateProfileCall.Callback. The success path
 * hands over the returned ResponseProfile, and every other outcome calls onUpdateProfileError with
 * no arguments.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Profile.ResponseProfile
import com.sysania.shotl.Data.DataManager.API.Calls.UpdateProfile.IUpdateProfileCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class UpdateProfileCallback(private val callback: IUpdateProfileCall.Callback<ResponseProfile>) : Callback<ResponseProfile> {

    override fun onResponse(call: Call<ResponseProfile>, response: Response<ResponseProfile>) {
        if (response.isSuccessful) {
            // A 2xx reply whose body is null, as with 204 No Content, is reported as an update
            // error.
            response.body()
                    ?.let { callback.onUpdateProfileSuccess(it) }
                    ?: callback.onUpdateProfileError()
        } else {
            when (response.code()) {
                400 -> callback.onUpdateProfileError()
                500 -> callback.onUpdateProfileError()
                else -> callback.onUpdateProfileError()
            }
        }
    }

    override fun onFailure(call: Call<ResponseProfile>, t: Throwable) {
        callback.onUpdateProfileError()
    }
}
