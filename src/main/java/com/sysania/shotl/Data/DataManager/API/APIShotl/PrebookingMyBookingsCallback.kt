/*
 * Turns the result of the my-bookings request into a call on IMyBookingsPrebookingCall.Callback. A
 * 2xx reply with a parsed body goes to onMyBookingsSuccess. A missing body, any other status or a
 * transport failure calls onMyBookingsError, which gets no status or exception to tell these cases
 * apart.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingMyBookings.ResponsePrebookingMyBookings
import com.sysania.shotl.Data.DataManager.API.Calls.PrebookingMyBookings.IMyBookingsPrebookingCall
import retrofit2.Call
import retrofit2.Response

class PrebookingMyBookingsCallback(private val callback: IMyBookingsPrebookingCall.Callback<ResponsePrebookingMyBookings>) : retrofit2.Callback<ResponsePrebookingMyBookings> {

    override fun onResponse(call: Call<ResponsePrebookingMyBookings>, response: Response<ResponsePrebookingMyBookings>) {

        if (response.isSuccessful) {

            val bookings = response.body()

            // A 2xx reply without a body counts as a failure, so the success callback always gets
            // a non-null ResponsePrebookingMyBookings.
            if(bookings!=null) {
                callback.onMyBookingsSuccess(bookings)
            }else{
                callback.onMyBookingsError()
            }

        } else if (response.code() == 400) {

            callback.onMyBookingsError()

        } else if (response.code() == 500) {

            callback.onMyBookingsError()

        } else {

            callback.onMyBookingsError()

        }

    }

    /**
     * Reached when no HTTP response is available, such as a lost connection or a body that cannot
     * be parsed.
     */
    override fun onFailure(call: Call<ResponsePrebookingMyBookings>, t: Throwable) {

        callback.onMyBookingsError()
    }
}
