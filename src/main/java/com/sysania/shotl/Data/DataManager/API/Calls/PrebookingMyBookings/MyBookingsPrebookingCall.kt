/*
 * Fetches the current user's prebookings, where the only input is the session read from
 * SHUserManager. That session goes into a BodyPrebookingMyBookings, which is sent with the
 * caller's callback through IShotlCalls.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.PrebookingMyBookings

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingMyBookings.BodyPrebookingMyBookings
import com.sysania.shotl.Data.DataManager.API.APIShotl.IShotlCalls
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingMyBookings.ResponsePrebookingMyBookings
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Injection.DependencyProvider

class MyBookingsPrebookingCall : IMyBookingsPrebookingCall<ResponsePrebookingMyBookings> {

    override fun execute(callback: IMyBookingsPrebookingCall.Callback<ResponsePrebookingMyBookings>) {
        val calls: IShotlCalls = DependencyProvider.provideShotlCalls()
        // Read on each call and not stored, so the body reflects the session held at that moment.
        val userSession = SHUserManager.getUserSession()
        val body = BodyPrebookingMyBookings(userSession)
        calls.prebookingMyBookings(body, callback)
    }

}
