/*
 * Defines phone-number registration with an extra step argument; Callback has two success methods,
 * one named for a resend, plus one error method.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.RegisterPhoneNumber

interface IRegisterPhoneNumberCall <in P,in S,out R>{

    fun execute(body: P, step : S, callback: Callback<R>)

    interface Callback<in R> {

        fun onRegisterPhoneNumberSuccess(responseRegisterPhoneNumber : R)

        fun onRegisterResendPhoneNumberSuccess(responseRegisterPhoneNumber : R)

        fun onRegisterPhoneNumberError()

    }
}
