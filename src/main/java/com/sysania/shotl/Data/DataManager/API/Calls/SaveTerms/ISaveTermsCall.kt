/*
 * Contract for saving terms: body P in, then R on success or an error with no details, through a
 * callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.SaveTerms

interface ISaveTermsCall<in P, out R> {
    fun execute(body: P, callback: Callback<R>)

    interface Callback<in R> {
        fun onSaveTermsSuccess(responseSaveTerms: R)

        fun onSaveTermsError()
    }
}
