/*
 * Backs an address search that mixes saved favorites with live search results. favoritesInRepo
 * caches the list from ucFavorites and is refreshed by getInitFavorites and after each successful
 * delete. Short input shows only that cache. Longer input goes through the interactor, and the
 * callback shows the favorites first, followed by the mapped search results. View and base are
 * held between attachView and detachView.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SearchPlaces.ResponseSearchPlaces
import com.sysania.shotl.Data.DataManager.API.Calls.SearchPlaces.ISearchPlacesCall
import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.Model.Mappers.PlaceMapper
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IAddressSearcher
import com.sysania.shotl.Presentation.Contracts.IBase

class AddressSearcherPresenter : IAddressSearcher.Presenter, ISearchPlacesCall.Callback<ResponseSearchPlaces> {
    private val TAG = AddressSearcherPresenter::class.java.simpleName

    private var view : IAddressSearcher.View?=null
    private var base : IBase?=null

    private val interactor: IAddressSearcher.Interactor = DependencyProvider.provideAddressSearcherInteractor()

    override fun attachView(base: IBase, view: IAddressSearcher.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        this.view = null
        this.base = null
    }

    /**
     * It starts empty, so text typed before getInitFavorites runs shows no favorites.
     */
    private var favoritesInRepo : MutableList<Place> = ArrayList()

    private val ucFavorites = DependencyProvider.provideUCFavorites()

    override fun getInitFavorites() {
        updateView()
    }

    override fun insertText(text : String, shotlLocation: ShotlLocation?) {
        if(text.length>1) {
            interactor.searchPlace(text, shotlLocation, this)
        } else view?.showPlaces(favoritesInRepo)
    }

    override fun deleteFavorite(favoriteToDelete: Place) {
        // The list is refreshed only when deleteFavorite reports true; a false result leaves the
        // displayed list as it was.
        if(ucFavorites.deleteFavorite(favoriteToDelete)) {
            updateView()
        }
    }

    private fun updateView() {
        favoritesInRepo = ucFavorites.favorites
        view?.showPlaces(favoritesInRepo)
    }

    override fun onSearchPlacesSuccess(responseSearchPlaces: ResponseSearchPlaces) {
        if(responseSearchPlaces.isSuccess) {
            if (view != null) {
                val places = PlaceMapper.transform(responseSearchPlaces, false)
                // Favorites come first: two favorites and three results show five rows with the
                // favorites at the top, and duplicates are not removed.
                val finalPlaces = mutableListOf<Place>()
                finalPlaces.addAll(favoritesInRepo)
                finalPlaces.addAll(places)
                view?.showPlaces(finalPlaces)
            } else base?.goToLoading()
        }
    }

    override fun onSearchPlacesError() {
    }

}
