/*
 * Turns the result of the cancel-reasons request into a call on IReasonCancelCall.Callback. The
 * parsed ResponseReasonCancel reaches onReasonCancelSuccess only for a 2xx status with a body. A
 * null body, any error code and transport failures all call onReasonCancelError.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ReasonCancel.ResponseReasonCancel
import com.sysania.shotl.Data.DataManager.API.Calls.ReasonCancel.IReasonCancelCall
import retrofit2.Call
import retrofit2.Response

class ReasonCancelCallback(private val callback: IReasonCancelCall.Callback<ResponseReasonCancel>) : retrofit2.Callback<ResponseReasonCancel> {

    override fun onResponse(call: Call<ResponseReasonCancel>, response: Response<ResponseReasonCancel>) {

        if (response.isSuccessful) {

            val cancel = response.body()

            // A 2xx reply can still have a null body, and that case goes to the error callback,
            // not to success.
            if(cancel!=null) {

                callback.onReasonCancelSuccess(cancel)

            }else{
                callback.onReasonCancelError()
            }
        } else if (response.code() == 400) {

            callback.onReasonCancelError()

        } else if (response.code() == 500) {

            callback.onReasonCancelError()

        } else {

            callback.onReasonCancelError()

        }

    }

    /**
     * Network or parsing failures give the same error as an HTTP error status.
     */
    override fun onFailure(call: Call<ResponseReasonCancel>, t: Throwable) {

        callback.onReasonCancelError()
    }
}
