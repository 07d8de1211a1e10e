/*
 * Turns the result of the register-password request into a call on IRegisterPasswordCall.Callback.
 * Only a 2xx status with a non-null ResponseNewRegisterPassword body calls
 * onRegisterPasswordSuccess. All other outcomes, including network failures, call
 * onRegisterPasswordError with no details, so error messages shown to the user cannot depend on
 * the status code here.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterPassword.ResponseNewRegisterPassword
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterPassword.IRegisterPasswordCall
import retrofit2.Call
import retrofit2.Response

class RegisterPasswordCallback(private val callback: IRegisterPasswordCall.Callback<ResponseNewRegisterPassword>): retrofit2.Callback<ResponseNewRegisterPassword> {

    override fun onResponse(call: Call<ResponseNewRegisterPassword>, response: Response<ResponseNewRegisterPassword>) {

        if (response.isSuccessful) {

            // Response Success Code between 200 and 299

            val password = response.body()

            // An empty 2xx body goes to the error callback rather than passing null to
            // onRegisterPasswordSuccess.
            if(password!=null) {
                callback.onRegisterPasswordSuccess(password)
            }else{
                callback.onRegisterPasswordError()
            }

        } else if(response.code() == 400){
            // Bad request

            callback.onRegisterPasswordError()

        }else if(response.code() == 500){
            // Server error

            callback.onRegisterPasswordError()

        }else {

            // Every other non-2xx status, for example 401 or 422, ends in the same error call as
            // 400 and 500.
            callback.onRegisterPasswordError()

        }

    }

    /**
     * Transport or conversion failures report the same error as a server-side rejection.
     */
    override fun onFailure(call: Call<ResponseNewRegisterPassword>, t: Throwable) {

        callback.onRegisterPasswordError()
    }

}
