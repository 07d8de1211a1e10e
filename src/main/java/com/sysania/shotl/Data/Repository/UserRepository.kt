/*
 * Gives one entry point for user data by delegating to a cloud data source and a local data
 * source, each created once per repository. Favorites are read only from local storage. Create and
 * edit go only to the cloud, and the repository does not write their results back locally. Delete
 * writes the caller-supplied new list locally first and then asks the cloud to remove the place.
 * Keeping the two stores in step is up to callers, for example by calling setFavoritesLocal after
 * a successful create.
 */
package com.sysania.shotl.Data.Repository

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesCreate.ResponseFavoritesCreate
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesDelete.ResponseFavoritesDelete
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesEdit.ResponseFavoritesEdit
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesCreate.IFavoritesCreateCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesDelete.IFavoritesDeleteCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesEdit.IFavoritesEditCall
import com.sysania.shotl.Data.DataSource.Cloud.CloudUserDataSource
import com.sysania.shotl.Data.DataSource.Cloud.Interfaces.ICloudUserDataSource
import com.sysania.shotl.Data.DataSource.Local.Interfaces.ILocalUserDataSource
import com.sysania.shotl.Data.DataSource.Local.LocalUserDataSource
import com.sysania.shotl.Data.Repository.Interfacces.IUserRepository
import com.sysania.shotl.Domain.Model.Entities.Place

class UserRepository : IUserRepository {

    private val TAG = UserRepository::class.java.simpleName
    private val iCloudUserDataSource: ICloudUserDataSource = CloudUserDataSource()
    private val iLocalUserDataSource: ILocalUserDataSource = LocalUserDataSource()

    override fun login() = iCloudUserDataSource.loginFromApi()

    override fun logout() = iCloudUserDataSource.logoutFromApi()

    /**
     * Reads local preferences only, so it may return null. A favorite created in the cloud appears
     * here only after the local list is written.
     */
    override fun getFavorites(): List<Place>? = iLocalUserDataSource.getFavoritesFromPreferences()

    override fun setFavoriteCloud(place: Place, callback: IFavoritesCreateCall.Callback<ResponseFavoritesCreate>) {
        iCloudUserDataSource.createFavoriteToApi(place, callback)
    }

    override fun setFavoritesLocal(places: List<Place>) {
        iLocalUserDataSource.setFavoritesToPreferences(places)
    }

    /**
     * Sends one edit request per place, all with the same callback, so the callback can be told
     * about several results. An empty list sends nothing and never calls the callback.
     */
    override fun editFavorites(places: List<Place>, callback: IFavoritesEditCall.Callback<ResponseFavoritesEdit>) {
        for(place in places) {
            iCloudUserDataSource.editFavoriteToApi(place, callback)
        }
    }

    override fun deleteFavorite(place: Place, newListPlaces: List<Place>, callback: IFavoritesDeleteCall.Callback<ResponseFavoritesDelete>) {
        // The local list is replaced before the cloud request, so it shows the deletion even if
        // the cloud call then fails. The repository does not check that newListPlaces actually
        // omits the deleted place.
        iLocalUserDataSource.setFavoritesToPreferences(newListPlaces)
        iCloudUserDataSource.deleteFavoriteToApi(place, callback)
    }

}
