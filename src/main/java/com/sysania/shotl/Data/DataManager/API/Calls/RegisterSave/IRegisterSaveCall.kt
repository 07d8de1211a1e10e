/*
 * Contract for sending a register-save body P and receiving an R, or an error without details,
 * through a callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.RegisterSave

interface IRegisterSaveCall<in P, out R> {
    fun execute(body: P, callback: Callback<R>)

    interface Callback<in R> {
        fun onRegisterSaveSuccess(responseRegisterSave: R)

        fun onRegisterSaveError()
    }
}
