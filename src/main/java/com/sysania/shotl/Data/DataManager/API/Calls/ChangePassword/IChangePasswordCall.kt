/*
 * Declares a password-change request whose outcome is either a typed response on success or a bare
 * error.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.ChangePassword

interface IChangePasswordCall<P, R> {
    fun execute(body: P, callback: Callback<R>)

    interface Callback<R> {
        fun onChangePasswordSuccess(responseChangePassword: R)
        fun onChangePasswordError()
    }

}
