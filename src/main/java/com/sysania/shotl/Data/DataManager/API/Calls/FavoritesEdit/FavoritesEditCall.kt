/*
 * Edit requests go to the Shotl calls object from DependencyProvider with no checks, and execute
 * returns nothing.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.FavoritesEdit

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesEdit.BodyFavoritesEdit
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesEdit.ResponseFavoritesEdit
import com.sysania.shotl.Injection.DependencyProvider

/**
 * The body and callback go to IShotlCalls.favoritesEdit unchanged.
 */
class FavoritesEditCall: IFavoritesEditCall<BodyFavoritesEdit, ResponseFavoritesEdit> {
    override fun execute(body: BodyFavoritesEdit, callback: IFavoritesEditCall.Callback<ResponseFavoritesEdit>) {
        // The outcome reaches the caller only through onFavoritesEditSuccess or
        // onFavoritesEditError.
        DependencyProvider.provideShotlCalls().favoritesEdit(body, callback)
    }
}
