/*
 * Turns the result of the prebooking time-ranges request into a call on ITimeRangeCall.Callback. A
 * 2xx reply with a body passes the parsed ResponsePrebookingTimeRanges to onTimeRangesSuccess.
 * Every other result, including a network failure, calls onTimeRangesError with no further detail.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingTimeRanges.ResponsePrebookingTimeRanges
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingTimeRanges.ITimeRangeCall
import retrofit2.Call
import retrofit2.Response

class PrebookingTimeRangesCallback(private val callback: ITimeRangeCall.Callback<ResponsePrebookingTimeRanges>) : retrofit2.Callback<ResponsePrebookingTimeRanges> {

    override fun onResponse(call: Call<ResponsePrebookingTimeRanges>, response: Response<ResponsePrebookingTimeRanges>) {

        if (response.isSuccessful) {

            val ranges = response.body()

            // A successful status with an empty body is treated as an error, so the callback never
            // has to handle null ranges.
            if(ranges!=null) {
                callback.onTimeRangesSuccess(ranges)
            }else{
                callback.onTimeRangesError()
            }

        } else if (response.code() == 400) {

            callback.onTimeRangesError()

        } else if (response.code() == 500) {

            callback.onTimeRangesError()

        } else {

            callback.onTimeRangesError()

        }

    }

    /**
     * Called when the request never produced an HTTP response or its body could not be converted.
     */
    override fun onFailure(call: Call<ResponsePrebookingTimeRanges>, t: Throwable) {

        callback.onTimeRangesError()
    }
}
