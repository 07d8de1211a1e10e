/*
 * Routes the outcome of a favorites-edit request to IFavoritesEditCall.Callback. It either gives
 * onFavoritesEditSuccess the parsed ResponseFavoritesEdit or calls onFavoritesEditError without
 * any detail.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesEdit.ResponseFavoritesEdit
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesEdit.IFavoritesEditCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * FavoritesEdit callback
 */
class FavoritesEditCallback constructor(private val callback: IFavoritesEditCall.Callback<ResponseFavoritesEdit>): Callback<ResponseFavoritesEdit> {


    /**
     * The fully qualified retrofit2.Call names the same type as the imported Call used in
     * onFailure.
     */
    override fun onResponse(call: retrofit2.Call<ResponseFavoritesEdit>, response: Response<ResponseFavoritesEdit>) {
        when {
            response.isSuccessful -> {
                val responseBody = response.body()
                when {
                    responseBody != null -> callback.onFavoritesEditSuccess(responseBody)
                    else -> callback.onFavoritesEditError()
                }
            }
            // Any non-2xx code produces onFavoritesEditError, whether it is 400, 500 or, for
            // example, a 404 through else.
            response.code() == 400 -> callback.onFavoritesEditError()
            response.code() == 500 -> callback.onFavoritesEditError()
            else -> callback.onFavoritesEditError()
        }
    }

    override fun onFailure(call: Call<ResponseFavoritesEdit>, t: Throwable) {
        callback.onFavoritesEditError()
    }
}
