/*
 * Defines password registration: execute sends a body, and Callback receives either the response
 * or an error signal.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.RegisterPassword

interface IRegisterPasswordCall <in P,out R>{

    fun execute(body: P, callback: Callback<R>)

    interface Callback<in R> {

        fun onRegisterPasswordSuccess(responseRegisterPassword : R)

        fun onRegisterPasswordError()

    }
}
