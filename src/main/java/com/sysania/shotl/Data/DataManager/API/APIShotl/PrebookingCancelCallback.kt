/*
 * Turns the result of a prebooking cancel request into a call on the supplied
 * ICancelPrebookingCall.Callback. Any 2xx status calls onCancelSuccess, and every other outcome
 * calls onCancelError. Retrofit calls either onResponse or onFailure for each request.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingCancel.ResponsePrebookingCancel
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingCancel.ICancelPrebookingCall
import retrofit2.Call
import retrofit2.Response

class PrebookingCancelCallback(private val callback: ICancelPrebookingCall.Callback) : retrofit2.Callback<ResponsePrebookingCancel> {

    override fun onResponse(call: Call<ResponsePrebookingCancel>, response: Response<ResponsePrebookingCancel>) {

        // Success never reads the body, so an empty 2xx reply still counts as a completed cancel.
        if (response.isSuccessful) {

            callback.onCancelSuccess()

        } else if (response.code() == 400) {

            callback.onCancelError()

        } else if (response.code() == 500) {

            callback.onCancelError()

        } else {

            callback.onCancelError()

        }

    }

    /**
     * Network errors and failures to convert the reply land here and give the same error as a bad
     * status code.
     */
    override fun onFailure(call: Call<ResponsePrebookingCancel>, t: Throwable) {

        callback.onCancelError()
    }
}
