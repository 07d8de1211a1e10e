/*
 * Searches places as the user types a favorite's address and shows the mapped results. insertText
 * sends a search call built with the stored user session, adding the client point as a LatLng when
 * one is given. This presenter receives the response as the search callback, and PlaceMapper turns
 * it into the list the view shows.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SearchPlaces.BodySearchPlaces
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SearchPlaces.ResponseSearchPlaces
import com.sysania.shotl.Data.DataManager.API.Calls.SearchPlaces.ISearchPlacesCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.Model.Mappers.PlaceMapper
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IAddFavorite
import com.sysania.shotl.Presentation.Contracts.IBase
import com.google.android.gms.maps.model.LatLng

class AddFavoritePresenter : IAddFavorite.Presenter, ISearchPlacesCall.Callback<ResponseSearchPlaces> {
    private val TAG = AddFavoritePresenter::class.java.simpleName

    private var view : IAddFavorite.View?=null
    private var base : IBase?=null

    override fun attachView(base: IBase, view: IAddFavorite.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        this.view = null
        this.base = null
    }

    override fun insertText(text: String, clientPoint: ShotlLocation?) {
        // Input of 0 or 1 characters never reaches the network: "a" clears the list, while "ab"
        // starts a search.
        if(text.length>1) {
            if(clientPoint!=null) {
                DependencyProvider.provideSearchPlacesCall().execute(BodySearchPlaces(SHUserManager.getUserSession(), text, LatLng(clientPoint.latitude, clientPoint.longitude)), this)
            } else {
                DependencyProvider.provideSearchPlacesCall().execute(BodySearchPlaces(SHUserManager.getUserSession(), text), this)
            }
        } else view?.clearList()
    }

    override fun onSearchPlacesSuccess(responseSearchPlaces: ResponseSearchPlaces) {
        // Unsuccessful responses are ignored, so the list shown before stays in place.
        if(responseSearchPlaces.isSuccess) {
            if (view != null) {
                view?.showPlaces(PlaceMapper.transform(responseSearchPlaces, true))
            } else base?.goToLoading()
        }
    }

    /**
     * Failed calls leave the current list unchanged.
     */
    override fun onSearchPlacesError() {
    }

}
