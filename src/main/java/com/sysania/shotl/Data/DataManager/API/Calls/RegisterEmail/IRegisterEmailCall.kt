/*
 * Defines email registration; the response or an error comes back only through the Callback's two
 * methods.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.RegisterEmail

interface IRegisterEmailCall <in P,out R>{

    fun execute(body: P, callback: Callback<R>)

    interface Callback<in R> {

        fun onRegisterEmailSuccess(responseRegisterEmail : R)

        fun onRegisterEmailError()

    }
}
