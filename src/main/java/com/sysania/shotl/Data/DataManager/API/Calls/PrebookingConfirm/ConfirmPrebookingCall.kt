/*
 * Confirms prebookings given as a list of id strings: it reads the user session, wraps it with the
 * list in a BodyPrebookingConfirm and passes that body and the caller's callback to the
 * IShotlCalls instance from DependencyProvider.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.PrebookingConfirm

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.PrebookingConfirm.BodyPrebookingConfirm
import com.sysania.shotl.Data.DataManager.API.APIShotl.IShotlCalls
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingConfirm.ResponsePrebookingConfirm
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Injection.DependencyProvider

class ConfirmPrebookingCall : IConfirmPrebookingCall<List<String>, ResponsePrebookingConfirm> {

    override fun execute(bookingsConfirmeds: List<String>, callback: IConfirmPrebookingCall.Callback<ResponsePrebookingConfirm>) {
        val calls: IShotlCalls = DependencyProvider.provideShotlCalls()
        val userSession = SHUserManager.getUserSession()
        // The list is forwarded as given, with no check for empty or duplicate entries here.
        val body = BodyPrebookingConfirm(userSession, bookingsConfirmeds)
        calls.prebookingConfirm(body, callback)
    }

}
