/*
 * Converts the Retrofit outcome of the save-terms request into ISaveTermsCall.Callback events:
 * onSaveTermsSuccess with the ResponseSaveTerms body, or onSaveTermsError in every other case.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveTerms.ResponseSaveTerms
import com.sysania.shotl.Data.DataManager.API.Calls.SaveTerms.ISaveTermsCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SaveTermsCallback(private val callback: ISaveTermsCall.Callback<ResponseSaveTerms>) : Callback<ResponseSaveTerms> {

    override fun onResponse(call: Call<ResponseSaveTerms>, response: Response<ResponseSaveTerms>) {
        if (response.isSuccessful) {
            response.body()
                    ?.let { callback.onSaveTermsSuccess(it) }
                    ?: callback.onSaveTermsError()
        } else {
            // Reached for any non-2xx status, such as 401 or 404 as well as 400 and 500; each
            // branch makes the same error call.
            when (response.code()) {
                400 -> callback.onSaveTermsError()
                500 -> callback.onSaveTermsError()
                else -> callback.onSaveTermsError()
            }
        }
    }

    override fun onFailure(call: Call<ResponseSaveTerms>, t: Throwable) {
        callback.onSaveTermsError()
    }
}
