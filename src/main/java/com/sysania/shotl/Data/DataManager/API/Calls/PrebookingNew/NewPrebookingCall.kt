/*
 * Builds and sends a request to create prebookings. The trip-wide fields start, end, passengers
 * and wheelchair come only from the first list element, while country, timezone and device id come
 * from Info. The body also carries the whole list and is sent with the caller's callback through
 * IShotlCalls.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.PrebookingNew

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingNew.BodyPrebookingNew
import com.sysania.shotl.Data.DataManager.API.APIShotl.IShotlCalls
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingNew.ResponsePrebookingNew
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Entities.NewPrebooking
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Utils.Info

class NewPrebookingCall : INewPrebookingCall<List<NewPrebooking>, ResponsePrebookingNew> {
    override fun execute(prebookings: List<NewPrebooking>, callback: INewPrebookingCall.Callback<ResponsePrebookingNew>) {
        val calls: IShotlCalls = DependencyProvider.provideShotlCalls()
        val userSession = SHUserManager.getUserSession()

        // The list must be non-empty: with an empty list, prebookings[0] throws
        // IndexOutOfBoundsException before any body is built. The start, end, passengers and
        // wheelchair values of later elements are not read here; those elements reach the body
        // only through the full list.
        val start = prebookings[0].start
        val end = prebookings[0].end
        val passengers : Int = prebookings[0].passengers
        val wheelchair : Boolean = prebookings[0].wheelchair
        val country = Info.Internationalization().country
        val deviceId = Info.Device().id
        val timezone = Info.Internationalization().timezone

        val body = BodyPrebookingNew(userSession, start, end, passengers, wheelchair, country, deviceId, timezone, prebookings)
        calls.prebookingNew(body, callback)
    }

}
