/*
 * Defines SMS-code registration; the response or an error reaches the caller only through
 * Callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.RegisterSMSCode

interface IRegisterSMSCodeCall <in P,out R>{

    fun execute(body: P, callback: Callback<R>)

    interface Callback<in R> {

        fun onRegisterSMSCodeSuccess(responseRegisterSMSCode : R)

        fun onRegisterSMSCodeError()

    }
}
