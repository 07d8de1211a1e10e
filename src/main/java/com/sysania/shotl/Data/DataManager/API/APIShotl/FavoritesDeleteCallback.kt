/*
 * Converts the Retrofit result of a favorites-delete request into a call on
 * IFavoritesDeleteCall.Callback. Success goes to onFavoritesDeleteSuccess, while every failure
 * path uses onFavoritesError rather than a delete-specific error method.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesDelete.ResponseFavoritesDelete
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesDelete.IFavoritesDeleteCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * FavoritesDelete callback
 */
class FavoritesDeleteCallback constructor(private val callback: IFavoritesDeleteCall.Callback<ResponseFavoritesDelete>): Callback<ResponseFavoritesDelete> {


    override fun onResponse(call: Call<ResponseFavoritesDelete>, response: Response<ResponseFavoritesDelete>) {
        when {
            response.isSuccessful -> {
                // Success needs both a 2xx code and a non-null body. If either is missing,
                // onFavoritesError is called.
                val responseBody = response.body()
                when {
                    responseBody != null -> callback.onFavoritesDeleteSuccess(responseBody)
                    else -> callback.onFavoritesError()
                }
            }
            response.code() == 400 -> callback.onFavoritesError()
            response.code() == 500 -> callback.onFavoritesError()
            else -> callback.onFavoritesError()
        }
    }

    /**
     * Network or body-conversion failures end here with the same error call as a bad status code.
     */
    override fun onFailure(call: Call<ResponseFavoritesDelete>, t: Throwable) {
        callback.onFavoritesError()
    }
}
