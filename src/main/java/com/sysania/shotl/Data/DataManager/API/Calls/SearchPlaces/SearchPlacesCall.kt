/*
 * Gives the place-search contract concrete types, BodySearchPlaces in and ResponseSearchPlaces
 * out, and keeps no fields between searches.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.SearchPlaces

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SearchPlaces.BodySearchPlaces
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SearchPlaces.ResponseSearchPlaces
import com.sysania.shotl.Injection.DependencyProvider

class SearchPlacesCall : ISearchPlacesCall<BodySearchPlaces, ResponseSearchPlaces> {
    override fun execute(body: BodySearchPlaces,
                         callback: ISearchPlacesCall.Callback<ResponseSearchPlaces>) {
        // Each search asks the provider afresh and hands on the body and callback as is, so
        // searchPlaces chooses between onSearchPlacesSuccess and onSearchPlacesError.
        DependencyProvider.provideShotlCalls().searchPlaces(body, callback)
    }
}
