/*
 * Generic delete call whose outcome is reported through one success method or one error method.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.FavoritesDelete

interface IFavoritesDeleteCall<P, R> {
    fun execute(body: P, callback: Callback<R>)

    interface Callback<R> {
        fun onFavoritesDeleteSuccess(responseFavoritesDelete: R)
        fun onFavoritesError()
    }
}
