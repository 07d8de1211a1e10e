/*
 * Declares a generic profile update call that takes a request body and reports through a callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.UpdateProfile

interface IUpdateProfileCall<P, R> {

    interface Callback<R> {
        fun onUpdateProfileSuccess(responseUpdateProfile: R)

        fun onUpdateProfileError()
    }

    fun execute(body: P, callback: Callback<R>)

}
