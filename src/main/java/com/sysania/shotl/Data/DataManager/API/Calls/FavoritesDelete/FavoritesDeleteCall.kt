/*
 * Delete requests pass straight to the favoritesDelete method of the object DependencyProvider
 * supplies, with no checks or changes made here.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.FavoritesDelete

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesDelete.BodyFavoritesDelete
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesDelete.ResponseFavoritesDelete
import com.sysania.shotl.Injection.DependencyProvider

/**
 * Each execute fetches the calls object from DependencyProvider again.
 */
class FavoritesDeleteCall: IFavoritesDeleteCall<BodyFavoritesDelete, ResponseFavoritesDelete> {
    override fun execute(body: BodyFavoritesDelete, callback: IFavoritesDeleteCall.Callback<ResponseFavoritesDelete>) {
        // Nothing is returned; the outcome reaches the caller only through the callback.
        DependencyProvider.provideShotlCalls().favoritesDelete(body, callback)
    }
}
