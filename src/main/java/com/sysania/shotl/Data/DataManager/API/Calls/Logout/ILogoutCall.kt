/*
 * Logout call keyed by a session value, reporting through a success or an error callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.Logout

interface ILogoutCall<P, R> {
    fun execute(session: P, callback: Callback<R>)

    interface Callback<R> {
        fun onLogoutSuccess(responseLogout: R)
        fun onLogoutError()
    }
}
