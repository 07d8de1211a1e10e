/*
 * Contract for a reset-password request: body P in, then R on success or an error with no details,
 * through a callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.ResetPassword

interface IResetPasswordCall<in P, out R> {
    fun execute(body: P, callback: Callback<R>)

    interface Callback<in R> {
        fun onResetPasswordSuccess(responseResetPassword: R)

        fun onResetPasswordError()
    }
}
