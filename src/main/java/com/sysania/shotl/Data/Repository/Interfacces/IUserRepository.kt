/*
 * Declares the user data contract: favorite places are read and saved locally by plain calls,
 * while removing, adding and editing favorites report back through callbacks typed by the matching
 * API response, alongside login and logout.
 */
package com.sysania.shotl.Data.Repository.Interfacces

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesCreate.ResponseFavoritesCreate
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesDelete.ResponseFavoritesDelete
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesEdit.ResponseFavoritesEdit
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesCreate.IFavoritesCreateCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesDelete.IFavoritesDeleteCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesEdit.IFavoritesEditCall
import com.sysania.shotl.Domain.Model.Entities.Place

interface IUserRepository {
    /**
     * May return null, so callers must handle that case as well as an empty list.
     */
    fun getFavorites(): List<Place>?
    fun setFavoritesLocal(places: List<Place>)
    /**
     * Receives both the removed place and the list as it should look afterwards; the outcome
     * arrives through the callback rather than a return value.
     */
    fun deleteFavorite(place: Place, newListPlaces: List<Place>, callback: IFavoritesDeleteCall.Callback<ResponseFavoritesDelete>)
    fun setFavoriteCloud(place: Place, callback: IFavoritesCreateCall.Callback<ResponseFavoritesCreate>)
    fun editFavorites(places: List<Place>, callback: IFavoritesEditCall.Callback<ResponseFavoritesEdit>)
    fun login()
    fun logout()
}
