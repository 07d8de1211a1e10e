/*
 * Generic edit call that reports its outcome through one success or one error method.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.FavoritesEdit

interface IFavoritesEditCall<P, R> {
    fun execute(body: P, callback: Callback<R>)

    interface Callback<R> {
        fun onFavoritesEditError()
        fun onFavoritesEditSuccess(responseFavoritesEdit: R)
    }
}
