/*
 * Cancels a prebooking by id by pairing it with the current user session in a BodyPrebookingCancel
 * and sending that, with the caller's callback, through IShotlCalls.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.PrebookingCancel

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingCancel.BodyPrebookingCancel
import com.sysania.shotl.Data.DataManager.API.APIShotl.IShotlCalls
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Injection.DependencyProvider

class CancelPrebookingCall : ICancelPrebookingCall<String> {

    override fun execute(id: String, callback: ICancelPrebookingCall.Callback) {
        val calls: IShotlCalls = DependencyProvider.provideShotlCalls()
        // The session is read on every execute rather than cached, so the body carries whatever
        // session is stored at call time.
        val userSession = SHUserManager.getUserSession()
        val body = BodyPrebookingCancel(userSession, id)
        calls.prebookingCancel(body, callback)
    }

}
