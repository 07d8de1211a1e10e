/*
 * Turns the result of a new-prebooking request into a call on INewPrebookingCall.Callback. Only a
 * 2xx status with a non-null ResponsePrebookingNew body calls onNewSuccess. Every other path calls
 * onNewError, and the status code and throwable are dropped.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingNew.ResponsePrebookingNew
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingNew.INewPrebookingCall
import retrofit2.Call
import retrofit2.Response

class PrebookingNewCallback(private val callback: INewPrebookingCall.Callback<ResponsePrebookingNew>): retrofit2.Callback<ResponsePrebookingNew> {

    override fun onResponse(call: Call<ResponsePrebookingNew>, response: Response<ResponsePrebookingNew>) {

        if (response.isSuccessful) {

            // Response Success Code between 200 and 299

            val newPrebooking = response.body()

            // A 2xx reply with no body, such as a 204, falls to the error callback so onNewSuccess
            // never sees null.
            if(newPrebooking!=null) {
                callback.onNewSuccess(newPrebooking)
            }else{
                callback.onNewError()
            }

        } else if(response.code() == 400){
            // Bad request

            callback.onNewError()

        }else if(response.code() == 500){
            // Server error

            callback.onNewError()

        }else {

            // Any other non-2xx code, for example 401 or 404, ends here with the same error call
            // as 400 and 500.
            callback.onNewError()

        }

    }

    /**
     * Transport or conversion failures report the same error as an HTTP error status.
     */
    override fun onFailure(call: Call<ResponsePrebookingNew>, t: Throwable) {

        callback.onNewError()
    }

}
