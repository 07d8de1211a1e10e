/*
 * Saves a place as a favorite through the favorites use case, then moves the screen on once the
 * use case reports back. If a location was stored, it opens the address searcher; otherwise it
 * goes to main. The presenter passes itself as the callback, so the location recorded in
 * setFavoriteInRepository has to be kept until onFavoritesSuccess runs.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.UseCases.Favorites.CallbackFavorites
import com.sysania.shotl.Domain.UseCases.Favorites.UCFavorites
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.ISummaryFavorite

class SummaryFavoritePresenter: ISummaryFavorite.Presenter, CallbackFavorites {

    private val TAG = SummaryFavoritePresenter::class.java.simpleName

    private val ucFavorites = DependencyProvider.provideUCFavorites()

    private var base: IBase? = null
    private var view: ISummaryFavorite.View? = null
    private var currentLocation: ShotlLocation? = null

    override fun attachView(base: IBase, view: ISummaryFavorite.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        this.base = null
        this.view = null
    }

    override fun setFavoriteInRepository(place: Place, currentLocation: ShotlLocation?) {
        this.currentLocation = currentLocation
        ucFavorites.setFavorite(place, this)
    }

    /**
     * Reads the location stored by the last setFavoriteInRepository call. While detached, base is
     * null, so no navigation happens.
     */
    override fun onFavoritesSuccess() {
        if (this.currentLocation != null) {
            base?.goToAddressSearcher(this.currentLocation!!)
        }else {
            base?.goToMain()
        }
    }

    override fun onFavoritesError(msg: String?) {
        base?.showToast(msg)
    }
}
