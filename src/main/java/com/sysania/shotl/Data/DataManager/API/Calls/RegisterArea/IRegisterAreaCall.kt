/*
 * Defines area registration: execute sends a body, and Callback gets either the response or a bare
 * error signal.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.RegisterArea

interface IRegisterAreaCall <in P,out R>{

    fun execute(body: P, callback: Callback<R>)

    interface Callback<in R> {

        fun onRegisterAreaSuccess(responseRegisterArea : R)

        fun onRegisterAreaError()

    }
}
