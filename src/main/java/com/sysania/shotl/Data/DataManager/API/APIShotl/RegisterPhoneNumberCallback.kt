/*
 * Turns the result of a phone-number registration request into a call on
 * IRegisterPhoneNumberCall.Callback. The success call depends on the step value fixed at
 * construction. A 2xx reply with a body goes to onRegisterPhoneNumberSuccess for step 1 or to
 * onRegisterResendPhoneNumberSuccess for step 2. A missing body, an unknown step, any non-2xx
 * status or a transport failure calls onRegisterPhoneNumberError.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterPhoneNumber.ResponseNewRegisterPhoneNumber
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterPhoneNumber.IRegisterPhoneNumberCall
import retrofit2.Call
import retrofit2.Response

/**
 * step is set once per instance, so each request needs a callback built with the step that matches
 * it.
 */
class RegisterPhoneNumberCallback(private val step:Int ,private val callback: IRegisterPhoneNumberCall.Callback<ResponseNewRegisterPhoneNumber>): retrofit2.Callback<ResponseNewRegisterPhoneNumber> {

    override fun onResponse(call: Call<ResponseNewRegisterPhoneNumber>, response: Response<ResponseNewRegisterPhoneNumber>) {

        if (response.isSuccessful) {

            // Response Success Code between 200 and 299

            val number = response.body()

            // Tracing it through: step 2 with a 200 and a body calls the resend success, but step
            // 3 with the same reply calls onRegisterPhoneNumberError even though the server
            // accepted it.
            if(number!=null) {
                // Step 1 is the first send of the number, step 2 a resend of the code
                when(step) {

                    1 -> {
                        callback.onRegisterPhoneNumberSuccess(number)
                    }
                    2 -> {
                        callback.onRegisterResendPhoneNumberSuccess(number)
                    }
                    else -> callback.onRegisterPhoneNumberError()
                }
            }else{
                callback.onRegisterPhoneNumberError()
            }

        } else if(response.code() == 400){
            // Bad request

            callback.onRegisterPhoneNumberError()

        }else if(response.code() == 500){
            // Server error

            callback.onRegisterPhoneNumberError()

        }else {

            // Status codes outside 2xx, 400 and 500 also call the error callback, whatever the
            // step is.
            callback.onRegisterPhoneNumberError()

        }

    }

    /**
     * Network or parsing failures report the same error for both steps, because step is not
     * checked here.
     */
    override fun onFailure(call: Call<ResponseNewRegisterPhoneNumber>, t: Throwable) {

        callback.onRegisterPhoneNumberError()
    }

}
