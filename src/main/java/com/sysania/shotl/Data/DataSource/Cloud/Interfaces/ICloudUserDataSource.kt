/*
 * Defines the remote side of user data: session login and logout, plus create, edit and delete of
 * one favorite Place. Each favorite method takes the typed callback of its API call, so results
 * reach the caller without passing back through this interface.
 */
package com.sysania.shotl.Data.DataSource.Cloud.Interfaces

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesCreate.ResponseFavoritesCreate
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesDelete.ResponseFavoritesDelete
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesEdit.ResponseFavoritesEdit
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesCreate.IFavoritesCreateCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesDelete.IFavoritesDeleteCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesEdit.IFavoritesEditCall
import com.sysania.shotl.Domain.Model.Entities.Place

interface ICloudUserDataSource {

    fun loginFromApi()

    fun logoutFromApi()

    /**
     * Works on a single place. Callers with several places must call once per place.
     */
    fun createFavoriteToApi(place: Place, callback: IFavoritesCreateCall.Callback<ResponseFavoritesCreate>)

    fun editFavoriteToApi(place: Place, callback: IFavoritesEditCall.Callback<ResponseFavoritesEdit>)

    fun deleteFavoriteToApi(place: Place, callback: IFavoritesDeleteCall.Callback<ResponseFavoritesDelete>)

}
