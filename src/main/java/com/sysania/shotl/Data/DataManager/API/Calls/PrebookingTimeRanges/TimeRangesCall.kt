/*
 * Requests prebooking time ranges for a date string. The route endpoints are not parameters but
 * are read from the shared Singleton's startPoint and endPoint, so the values stored there last
 * are used. Session, country, timezone and device id are added, and the body is sent with the
 * caller's callback through IShotlCalls.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.PrebookingTimeRanges

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingTimeRanges.BodyPrebookingTimeRanges
import com.sysania.shotl.Data.DataManager.API.APIShotl.IShotlCalls
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingTimeRanges.ResponsePrebookingTimeRanges
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Utils.Info
import com.sysania.shotl.Utils.Singleton

class TimeRangesCall : ITimeRangeCall<String, ResponsePrebookingTimeRanges> {

    /**
     * Fetched once when this object is created, but its start and end points are read again on
     * every execute.
     */
    private val singleton = Singleton.getInstance()

    override fun execute(date: String, callback: ITimeRangeCall.Callback<ResponsePrebookingTimeRanges>) {
        val calls: IShotlCalls = DependencyProvider.provideShotlCalls()
        val session = SHUserManager.getUserSession()

        // A null point is replaced by a default ShotlLocation instead of failing, so the body is
        // still built when either endpoint has not been set.
        val locationOrigen = singleton.startPoint ?: ShotlLocation()
        val locationDestiny = singleton.endPoint ?: ShotlLocation()
        val country = Info.Internationalization().country
        val timezone = Info.Internationalization().timezone
        val deviceId = Info.Device().id

        val body = BodyPrebookingTimeRanges(session, country, timezone, date, locationOrigen, locationDestiny, deviceId)
        calls.prebookingTimeRanges(body, callback)
    }

}
