/*
 * Listener through which favorite operations report success, or failure with an optional message.
 */
package com.sysania.shotl.Domain.UseCases.Favorites

interface CallbackFavorites {

    fun onFavoritesSuccess()

    fun onFavoritesError(msg: String?)

}
