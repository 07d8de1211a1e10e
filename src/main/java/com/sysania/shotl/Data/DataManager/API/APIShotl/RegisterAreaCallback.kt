/*
 * Turns the result of the register-area request into a call on IRegisterAreaCall.Callback. Only a
 * 2xx reply whose body parsed to a non-null ResponseNewRegisterArea calls onRegisterAreaSuccess.
 * Each other path, whatever the status code or exception, calls onRegisterAreaError with no
 * arguments.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterArea.ResponseNewRegisterArea
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterArea.IRegisterAreaCall
import retrofit2.Call
import retrofit2.Response

class RegisterAreaCallback(private val callback: IRegisterAreaCall.Callback<ResponseNewRegisterArea>): retrofit2.Callback<ResponseNewRegisterArea> {

    override fun onResponse(call: Call<ResponseNewRegisterArea>, response: Response<ResponseNewRegisterArea>) {

        if (response.isSuccessful) {

            // Response Success Code between 200 and 299

            val area = response.body()

            // If the body is missing, for example on a 204, the reply is reported as an error, so
            // success always carries an area.
            if(area!=null) {
                callback.onRegisterAreaSuccess(area)
            }else{
                callback.onRegisterAreaError()
            }

        } else if(response.code() == 400){
            // Bad request

            callback.onRegisterAreaError()

        }else if(response.code() == 500){
            // Server error

            callback.onRegisterAreaError()

        }else {

            // Every remaining non-2xx code, such as 401 or 403, lands here with the same error
            // call as 400 and 500.
            callback.onRegisterAreaError()

        }

    }

    /**
     * Called instead of onResponse when no HTTP reply arrived or conversion threw, and it reports
     * the same generic error.
     */
    override fun onFailure(call: Call<ResponseNewRegisterArea>, t: Throwable) {

        callback.onRegisterAreaError()
    }

}
