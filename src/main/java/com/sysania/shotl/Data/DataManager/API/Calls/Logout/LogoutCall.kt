package com.sysania.shotl.Data.DataManager.API.Calls.Logout

import com.sysania.shotl.Data.DataManager.API.APIShotl.IShotlCalls
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Logout.ResponseLogout
import com.sysania.shotl.Injection.DependencyProvider

/**
 * Fetches IShotlCalls on every call; the cast throws ClassCastException if the provider supplies
 * another type.
 */
class LogoutCall: ILogoutCall<String, ResponseLogout> {
    override fun execute(session: String, callback: ILogoutCall.Callback<ResponseLogout>) {
        (DependencyProvider.provideShotlCalls() as IShotlCalls).logout(session, callback)
    }
}
