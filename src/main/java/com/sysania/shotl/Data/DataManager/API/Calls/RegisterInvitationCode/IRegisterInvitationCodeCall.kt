/*
 * Defines invitation-code registration; Callback takes R as an in type, so a handler written for a
 * supertype of the response also fits.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.RegisterInvitationCode

interface IRegisterInvitationCodeCall <in P,out R>{

    fun execute(body: P, callback: Callback<R>)

    interface Callback<in R> {

        fun onRegisterInvitationCodeSuccess(responseRegisterInvitationCode : R)

        fun onRegisterInvitationCodeError()

    }
}
