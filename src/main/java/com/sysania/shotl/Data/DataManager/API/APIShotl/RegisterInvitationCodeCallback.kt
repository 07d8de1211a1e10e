/*
 * Turns the result of the invitation-code registration request into a call on
 * IRegisterInvitationCodeCall.Callback. A 2xx reply whose body parsed to a
 * ResponseNewRegisterInvitationCode goes to onRegisterInvitationCodeSuccess. Every other case
 * calls onRegisterInvitationCodeError, and the status code and throwable are not passed on, so a
 * rejected code and a dropped connection look the same to the caller.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterInvitationCode.ResponseNewRegisterInvitationCode
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterInvitationCode.IRegisterInvitationCodeCall
import retrofit2.Call
import retrofit2.Response

class RegisterInvitationCodeCallback(private val callback: IRegisterInvitationCodeCall.Callback<ResponseNewRegisterInvitationCode>): retrofit2.Callback<ResponseNewRegisterInvitationCode> {

    override fun onResponse(call: Call<ResponseNewRegisterInvitationCode>, response: Response<ResponseNewRegisterInvitationCode>) {

        if (response.isSuccessful) {

            // Response Success Code between 200 and 299

            val code = response.body()

            // A successful status without a body is reported as an error, so the success callback
            // always gets a non-null value.
            if(code!=null) {
                callback.onRegisterInvitationCodeSuccess(code)
            }else{
                callback.onRegisterInvitationCodeError()
            }

        } else if(response.code() == 400){
            // Bad request

            callback.onRegisterInvitationCodeError()

        }else if(response.code() == 500){
            // Server error

            callback.onRegisterInvitationCodeError()

        }else {

            // Non-2xx codes other than 400 and 500, such as 404, fall through to the same error
            // call.
            callback.onRegisterInvitationCodeError()

        }

    }

    /**
     * Called when the request fails before an HTTP reply is available or the body cannot be
     * converted.
     */
    override fun onFailure(call: Call<ResponseNewRegisterInvitationCode>, t: Throwable) {

        callback.onRegisterInvitationCodeError()
    }

}
