package com.sysania.shotl.Data.DataManager.API.Calls.FavoritesEdit

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesEdit.BodyFavoritesEdit
import com.sysania.shotl.Data.DataManager.API.APIShotl.IShotlCalls
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesEdit.ResponseFavoritesEdit
import com.sysania.shotl.Injection.DependencyProvider

/**
 * The body and callback go to IShotlCalls.favoritesEdit unchanged; a provider of another type
 * fails the cast with ClassCastException.
 */
class FavoritesEditCall: IFavoritesEditCall<BodyFavoritesEdit, ResponseFavoritesEdit> {
    override fun execute(body: BodyFavoritesEdit, callback: IFavoritesEditCall.Callback<ResponseFavoritesEdit>) {
        (DependencyProvider.provideShotlCalls() as IShotlCalls).favoritesEdit(body, callback)
    }
}
