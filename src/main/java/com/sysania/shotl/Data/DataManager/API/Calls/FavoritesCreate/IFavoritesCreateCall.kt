/*
 * Declares a favorite-creation request. Success delivers the typed response, and the error
 * callback carries no details.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.FavoritesCreate

interface IFavoritesCreateCall<P, R> {
    fun execute(body: P, callback: Callback<R>)

    interface Callback<R> {
        fun onFavoritesCreateSuccess(responseFavoritesCreate: R)
        fun onFavoritesCreateError()
    }

}
