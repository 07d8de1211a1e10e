/*
 * Turns the result of a prebooking confirm request into a call on IConfirmPrebookingCall.Callback.
 * The parsed ResponsePrebookingConfirm goes to onConfirmSuccess only when the status is 2xx and a
 * body is present. Every other outcome calls onConfirmError with no details, so the caller cannot
 * tell a 400 from a 500 or a timeout.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingConfirm.ResponsePrebookingConfirm
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingConfirm.IConfirmPrebookingCall
import retrofit2.Call
import retrofit2.Response

class PrebookingConfirmCallback(private val callback: IConfirmPrebookingCall.Callback<ResponsePrebookingConfirm>) : retrofit2.Callback<ResponsePrebookingConfirm> {

    override fun onResponse(call: Call<ResponsePrebookingConfirm>, response: Response<ResponsePrebookingConfirm>) {

        if (response.isSuccessful) {

            val confirm = response.body()

            // body() can be null even on a 2xx reply, for example a 204 with no content. That case
            // is reported as an error, so the success path never receives null.
            if(confirm!=null) {
                callback.onConfirmSuccess(confirm)
            }else{
                callback.onConfirmError()
            }

        } else if (response.code() == 400) {

            callback.onConfirmError()

        } else if (response.code() == 500) {

            callback.onConfirmError()

        } else {

            callback.onConfirmError()

        }

    }

    override fun onFailure(call: Call<ResponsePrebookingConfirm>, t: Throwable) {

        callback.onConfirmError()
    }
}
