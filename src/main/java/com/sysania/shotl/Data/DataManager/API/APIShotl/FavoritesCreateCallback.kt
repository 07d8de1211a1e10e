/*
 * Relays the response to a favorites-create request to IFavoritesCreateCall.Callback. A 2xx reply
 * with a parsed ResponseFavoritesCreate calls onFavoritesCreateSuccess, and any other HTTP result
 * or a transport failure calls onFavoritesCreateError.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesCreate.ResponseFavoritesCreate
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesCreate.IFavoritesCreateCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * FavoritesCreate callback
 */
class FavoritesCreateCallback constructor(private val callback: IFavoritesCreateCall.Callback<ResponseFavoritesCreate>): Callback<ResponseFavoritesCreate> {

    override fun onResponse(call: Call<ResponseFavoritesCreate>, response: Response<ResponseFavoritesCreate>) {
        when {
            response.isSuccessful -> {
                // A 2xx reply may still carry no parsable body, for instance a 204, which the
                // inner when turns into an error.
                val responseBody = response.body()
                when {
                    responseBody != null -> callback.onFavoritesCreateSuccess(responseBody)
                    else -> callback.onFavoritesCreateError()
                }
            }
            response.code() == 400 -> callback.onFavoritesCreateError()
            response.code() == 500 -> callback.onFavoritesCreateError()
            else -> callback.onFavoritesCreateError()
        }
    }

    /**
     * The Throwable is not logged or forwarded.
     */
    override fun onFailure(call: Call<ResponseFavoritesCreate>, t: Throwable) {
        callback.onFavoritesCreateError()
    }
}
