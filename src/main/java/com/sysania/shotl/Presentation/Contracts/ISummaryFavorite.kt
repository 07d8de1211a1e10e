/*
 * Declares a favourite-summary contract with an empty View, whose presenter stores a Place as a
 * favourite.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation

interface ISummaryFavorite {
    interface View {

    }

    interface Presenter : BasePresenter {
        fun attachView(base: IBase, view: View)

        /**
         * currentLocation is nullable, so a favourite can be saved without a known position.
         */
        fun setFavoriteInRepository(place: Place, currentLocation: ShotlLocation?)
    }
}
