/*
 * Contract for saving a new password after a reset: body P in, then R or a bare error via
 * callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.ResetPasswordSave

interface IResetPasswordSaveCall<in P, out R> {
    fun execute(body: P, callback: Callback<R>)

    interface Callback<in R> {
        fun onResetPasswordSaveSuccess(responseSaveResetPassword: R)

        fun onResetPasswordSaveError()
    }
}
