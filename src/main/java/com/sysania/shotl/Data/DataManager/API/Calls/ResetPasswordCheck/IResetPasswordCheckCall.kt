/*
 * Contract for checking a reset-password request: body P in, then R on success or an error with no
 * details, via callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordCheck

interface IResetPasswordCheckCall<in P, out R> {
    fun execute(body: P, callback: Callback<R>)

    interface Callback<in R> {
        fun onResetPasswordCheckSuccess(responseCheckResetPassword: R)

        fun onResetPasswordCheckError()
    }
}
