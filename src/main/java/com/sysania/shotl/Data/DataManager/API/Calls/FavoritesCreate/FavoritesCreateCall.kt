/*
 * Creates a favorite by passing the body and callback to the calls object that DependencyProvider
 * supplies on each execute. Since nothing is returned, the outcome can reach the caller only
 * through the callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.FavoritesCreate

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesCreate.BodyFavoritesCreate
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesCreate.ResponseFavoritesCreate
import com.sysania.shotl.Injection.DependencyProvider

class FavoritesCreateCall : IFavoritesCreateCall<BodyFavoritesCreate, ResponseFavoritesCreate> {

    /**
     * Sends body and callback unchanged and keeps no state.
     */
    override fun execute(body: BodyFavoritesCreate, callback: IFavoritesCreateCall.Callback<ResponseFavoritesCreate>) {

        // No exception is caught, so one thrown by the provider or by favoritesCreate reaches the
        // caller directly.
        DependencyProvider.provideShotlCalls().favoritesCreate(body, callback)

    }

}
