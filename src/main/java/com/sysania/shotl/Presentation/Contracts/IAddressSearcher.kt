/*
 * Roles for the address search screen: the presenter is attached to IBase and a view and handles
 * typed text, the initial favorites and the deletion of a favorite. The view shows places or a
 * popup for managing a favorite, or navigates back to main or on to adding a favorite.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SearchPlaces.ResponseSearchPlaces
import com.sysania.shotl.Data.DataManager.API.Calls.SearchPlaces.ISearchPlacesCall
import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation

interface IAddressSearcher {

    interface View {

        fun showPopupManageFavorite(favoriteToManage: Place)

        fun returnToMain()

        fun showPlaces(places: List<Place>)

        fun goToAddFavorite()

    }

    interface Presenter : BasePresenter {

        fun attachView(base: IBase, view: View)

        fun insertText(text: String, shotlLocation: ShotlLocation?)

        fun getInitFavorites()

        fun deleteFavorite(favoriteToDelete: Place)

    }

    interface Interactor {

        /**
         * clientPoint may be null. Results come back through the ISearchPlacesCall callback rather
         * than as a return value.
         */
        fun searchPlace(text: String, clientPoint: ShotlLocation?, callback: ISearchPlacesCall.Callback<ResponseSearchPlaces>)

    }

}
