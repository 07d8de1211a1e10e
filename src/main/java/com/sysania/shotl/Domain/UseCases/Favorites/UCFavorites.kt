/*
 * Manages the user's favorite places on top of the user repository, and acts as its own listener
 * for the create, edit and delete calls. setFavorite stores the place and the caller's
 * CallbackFavorites in fields. The create response later reads both fields, assigns the server id
 * and appends the place to the locally stored list. Edits are saved locally and reported at once,
 * without waiting for their response. The pending place and callback live in single fields, so a
 * second setFavorite before the first create response arrives replaces them.
 */
package com.sysania.shotl.Domain.UseCases.Favorites

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesCreate.ResponseFavoritesCreate
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesDelete.ResponseFavoritesDelete
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesEdit.ResponseFavoritesEdit
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesCreate.IFavoritesCreateCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesDelete.IFavoritesDeleteCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesEdit.IFavoritesEditCall
import com.sysania.shotl.Data.Repository.Interfacces.IDeviceRepository
import com.sysania.shotl.Data.Repository.Interfacces.IUserRepository
import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.R
import com.sysania.shotl.ShotlApplication

class UCFavorites : IFavoritesCreateCall.Callback<ResponseFavoritesCreate>,
    IFavoritesEditCall.Callback<ResponseFavoritesEdit>,
    IFavoritesDeleteCall.Callback<ResponseFavoritesDelete> {

    private val TAG = UCFavorites::class.java.simpleName
    private val userRepository: IUserRepository = DependencyProvider.provideUserRepository()
    private val deviceRepository: IDeviceRepository = DependencyProvider.provideDeviceRepository()
    /**
     * Place sent by the latest setFavorite for creation; the create response gives it its id
     * before it is saved locally.
     */
    private var favoriteToCreate: Place? = null
    /**
     * Listener from the latest setFavorite; create results are reported to it, and it stays null
     * until setFavorite runs.
     */
    private var callback: CallbackFavorites? = null

    // Fills up to two slots with unsaved placeholder favorites
    val favorites: MutableList<Place>
        get() {
            // toMutableList gives a new list, so adding placeholders here does not change what the
            // repository holds.
            var favorites: MutableList<Place>? = userRepository.getFavorites()?.toMutableList()
            if (favorites == null || favorites.isEmpty()) {
                favorites = ArrayList()
                // Placeholders have a null id and the NOT_SAVED type. Each is named from the
                // favorite string plus a slot number, with the add string as its location text.
                favorites.add(Place(null, Place.TYPE.NOT_SAVED.name, ShotlApplication.appContext!!.getString(R.string.favorite) + " 1", ShotlLocation(ShotlApplication.appContext!!.getString(R.string.add))))
                favorites.add(Place(null, Place.TYPE.NOT_SAVED.name, ShotlApplication.appContext!!.getString(R.string.favorite) + " 2", ShotlLocation(ShotlApplication.appContext!!.getString(R.string.add))))
                return favorites
            } else {
                // One stored favorite gets a second placeholder; two or more are returned as
                // stored, so the result never has fewer than two entries.
                if (favorites.size == 1) {
                    favorites.add(Place(null, Place.TYPE.NOT_SAVED.name, ShotlApplication.appContext!!.getString(R.string.favorite) + " 2", ShotlLocation(ShotlApplication.appContext!!.getString(R.string.add))))
                }
                return favorites
            }
        }

    fun checkConnectivity(): Boolean = deviceRepository.isConnected()

    /**
     * Marks the place as a favorite, then either renames the stored entry with the same id or
     * creates a new one in the cloud.
     */
    fun setFavorite(place: Place, callback: CallbackFavorites) {
        this.callback = callback
        place.type = Place.TYPE.FAVORITE.name
        var favorites: MutableList<Place>? = userRepository.getFavorites()?.toMutableList()
        if (favorites == null) {
            favorites = ArrayList()
        }
        var exist = false
        for (storedPlace in favorites) {
            // Matching is by id only; on a match the stored entry takes the new name and keeps its
            // other fields.
            if (storedPlace.id == place.id) {
                exist = true
                storedPlace.name = place.name
            }
        }
        // Set in both branches, but only the create response reads it.
        favoriteToCreate = place
        if (!exist) {
            favorites.add(place)
            // The new place is saved locally only after onFavoritesCreateSuccess receives the
            // server id.
            userRepository.setFavoriteCloud(favoriteToCreate!!, this)
        } else {
            // The edited list goes to the repository and is saved locally, and success is reported
            // straight away instead of waiting for the edit response.
            userRepository.editFavorites(favorites, this)
            userRepository.setFavoritesLocal(favorites)
            callback.onFavoritesSuccess()
        }

    }

    /**
     * Removes the stored favorite whose id equals the given one, hands the remaining list to the
     * repository and returns true. Returns false when no id matches, including when nothing is
     * stored.
     */
    fun deleteFavorite(favoriteToDelete: Place): Boolean {
        var favorites: MutableList<Place>? = userRepository.getFavorites()?.toMutableList()
        if (favorites == null) {
            favorites = ArrayList()
        }
        for (place in favorites) {
            if (place.id == favoriteToDelete.id) {
                // Returning right after the removal keeps the loop from going on over the list it
                // just changed.
                favorites.remove(place)
                userRepository.deleteFavorite(place, favorites, this)
                return true
            }
        }
        return false
    }

    /**
     * On success the pending place gets the returned id and is appended to the stored list before
     * the listener is told. An unsuccessful response passes the error message to the listener, or
     * null when there is none.
     */
    override fun onFavoritesCreateSuccess(responseFavoritesCreate: ResponseFavoritesCreate) {
        val success = responseFavoritesCreate.success
        var errorMsg: String? = null
        if (success) {
            val idFirebase = responseFavoritesCreate.id
            // Without a pending place there is nothing to store, so an error with no message is
            // reported.
            if (favoriteToCreate != null) {
                favoriteToCreate!!.id = idFirebase
                setFavoriteLocal(favoriteToCreate!!)
                if (callback != null) {
                    callback!!.onFavoritesSuccess()
                }
            } else {
                if (callback != null) {
                    callback!!.onFavoritesError(null)
                }
            }
        } else {
            val error = responseFavoritesCreate.error
            if (error != null)
                errorMsg = error.message
            if (callback != null) {
                callback!!.onFavoritesError(errorMsg)
            }
        }

    }

    /**
     * A failed create call reaches the listener as an error with no message.
     */
    override fun onFavoritesCreateError() {
        if (callback != null) {
            callback!!.onFavoritesError(null)
        }
    }

    /**
     * Re-reads the stored favorites and appends the place, so the result depends on what the
     * repository holds when the response arrives.
     */
    private fun setFavoriteLocal(place: Place) {
        var favorites: MutableList<Place>? = userRepository.getFavorites()?.toMutableList()
        if (favorites == null) {
            favorites = ArrayList()
        }
        favorites.add(place)
        userRepository.setFavoritesLocal(favorites)
    }

    override fun onFavoritesEditSuccess(responseFavoritesEdit: ResponseFavoritesEdit) {

    }

    override fun onFavoritesEditError() {

    }

    override fun onFavoritesDeleteSuccess(responseFavoritesDelete: ResponseFavoritesDelete) {

    }

    override fun onFavoritesError() {

    }

}
