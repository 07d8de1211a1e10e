/*
 * Turns the result of the register-email request into a call on IRegisterEmailCall.Callback. A 2xx
 * status with a non-null ResponseNewRegisterEmail body calls onRegisterEmailSuccess. A null body,
 * any other status and transport failures all call onRegisterEmailError, so the caller cannot tell
 * why the step failed.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterEmail.ResponseNewRegisterEmail
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterEmail.IRegisterEmailCall
import retrofit2.Call
import retrofit2.Response

class RegisterEmailCallback(private val callback: IRegisterEmailCall.Callback<ResponseNewRegisterEmail>): retrofit2.Callback<ResponseNewRegisterEmail> {

    override fun onResponse(call: Call<ResponseNewRegisterEmail>, response: Response<ResponseNewRegisterEmail>) {

        if (response.isSuccessful) {

            // Response Success Code between 200 and 299

            val email = response.body()

            // A null body on a 2xx reply counts as a failure, so onRegisterEmailSuccess is never
            // passed null.
            if(email!=null) {
                callback.onRegisterEmailSuccess(email)
            }else{
                callback.onRegisterEmailError()
            }

        } else if(response.code() == 400){
            // Bad request

            callback.onRegisterEmailError()

        }else if(response.code() == 500){
            // Server error

            callback.onRegisterEmailError()

        }else {

            // Status codes other than 2xx, 400 and 500, for example 409, end here with the same
            // error.
            callback.onRegisterEmailError()

        }

    }

    /**
     * Network errors and reply-conversion errors give the same error callback as a rejected
     * request.
     */
    override fun onFailure(call: Call<ResponseNewRegisterEmail>, t: Throwable) {

        callback.onRegisterEmailError()
    }

}
