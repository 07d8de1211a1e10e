/*
 * Sends a logout for the given session through DependencyProvider's Shotl calls, passing the
 * callback through.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.Logout

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Logout.ResponseLogout
import com.sysania.shotl.Injection.DependencyProvider

/**
 * Fetches IShotlCalls on every call.
 */
class LogoutCall: ILogoutCall<String, ResponseLogout> {
    override fun execute(session: String, callback: ILogoutCall.Callback<ResponseLogout>) {
        // Returns nothing; the callback carries the outcome.
        DependencyProvider.provideShotlCalls().logout(session, callback)
    }
}
