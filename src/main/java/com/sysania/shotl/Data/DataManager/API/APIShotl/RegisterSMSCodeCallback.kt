/*
 * Turns the result of the SMS-code registration request into a call on
 * IRegisterSMSCodeCall.Callback. A 2xx reply with a non-null ResponseNewRegisterSMSCode body calls
 * onRegisterSMSCodeSuccess. A null body, any other status code or a transport failure calls
 * onRegisterSMSCodeError without arguments, so a wrong code and a server fault cannot be told
 * apart.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSMSCode.ResponseNewRegisterSMSCode
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterSMSCode.IRegisterSMSCodeCall
import retrofit2.Call
import retrofit2.Response

class RegisterSMSCodeCallback(private val callback: IRegisterSMSCodeCall.Callback<ResponseNewRegisterSMSCode>): retrofit2.Callback<ResponseNewRegisterSMSCode> {

    override fun onResponse(call: Call<ResponseNewRegisterSMSCode>, response: Response<ResponseNewRegisterSMSCode>) {

        if (response.isSuccessful) {

            // Response Success Code between 200 and 299

            val code = response.body()

            // A 2xx reply with no body, such as a 204, is reported as an error, so success always
            // has a value to use.
            if(code!=null) {
                callback.onRegisterSMSCodeSuccess(code)
            }else{
                callback.onRegisterSMSCodeError()
            }

        } else if(response.code() == 400){
            // Bad request

            callback.onRegisterSMSCodeError()

        }else if(response.code() == 500){
            // Server error

            callback.onRegisterSMSCodeError()

        }else {

            // Any other non-2xx code, for example 401 or 410, reaches the same error call as 400
            // and 500.
            callback.onRegisterSMSCodeError()

        }

    }

    /**
     * Called when no HTTP reply was received or its body could not be converted, with the same
     * generic error.
     */
    override fun onFailure(call: Call<ResponseNewRegisterSMSCode>, t: Throwable) {

        callback.onRegisterSMSCodeError()
    }

}
