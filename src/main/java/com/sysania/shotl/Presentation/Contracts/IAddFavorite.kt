/*
 * Roles for adding a favorite: the presenter takes typed text and an optional client location. The
 * view shows places, clears its list or opens a place's summary.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation

interface IAddFavorite {

    interface View {

        fun goToSummaryFavorite(favoritePlace: Place?)

        fun showPlaces(places: List<Place>)

        fun clearList()

    }

    interface Presenter : BasePresenter {

        fun attachView(base: IBase,view: View)

        fun insertText(text: String, clientPoint: ShotlLocation?)

    }

}
