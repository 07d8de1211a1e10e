/*
 * Wraps ISearchPlacesCall.Callback so that a Retrofit place search reports through it: a non-null
 * ResponseSearchPlaces from a 2xx reply goes to onSearchPlacesSuccess, and null bodies, error
 * statuses and failed requests go to onSearchPlacesError.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SearchPlaces.ResponseSearchPlaces
import com.sysania.shotl.Data.DataManager.API.Calls.SearchPlaces.ISearchPlacesCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchPlacesCallback(private val callback: ISearchPlacesCall.Callback<ResponseSearchPlaces>) : Callback<ResponseSearchPlaces> {

    override fun onResponse(call: Call<ResponseSearchPlaces>, response: Response<ResponseSearchPlaces>) {
        if (response.isSuccessful) {
            response.body()
                ?.let { callback.onSearchPlacesSuccess(it) }
                ?: callback.onSearchPlacesError()
        } else {
            when (response.code()) {
                400 -> callback.onSearchPlacesError()
                500 -> callback.onSearchPlacesError()
                else -> callback.onSearchPlacesError()
            }
        }
    }

    /**
     * The Throwable is not passed on, so the caller sees a lost connection the same way as a
     * server error.
     */
    override fun onFailure(call: Call<ResponseSearchPlaces>, t: Throwable) {
        callback.onSearchPlacesError()
    }
}
