/*
 * Turns Place entities into request bodies for the favorites create, edit and delete API calls,
 * and starts those calls. Each body gets the current user session from SHUserManager, read at the
 * time of the call. The three call objects come from DependencyProvider once per instance and are
 * reused for later requests. Results are not handled here: each caller's callback goes to the call
 * unchanged, so the caller gets the API outcome.
 */
package com.sysania.shotl.Data.DataSource.Cloud

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesCreate.BodyFavoritesCreate
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesDelete.BodyFavoritesDelete
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesEdit.BodyFavoritesEdit
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesCreate.ResponseFavoritesCreate
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesDelete.ResponseFavoritesDelete
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesEdit.ResponseFavoritesEdit
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesCreate.FavoritesCreateCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesCreate.IFavoritesCreateCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesDelete.FavoritesDeleteCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesDelete.IFavoritesDeleteCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesEdit.FavoritesEditCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesEdit.IFavoritesEditCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Data.DataSource.Cloud.Interfaces.ICloudUserDataSource
import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Injection.DependencyProvider

class CloudUserDataSource : ICloudUserDataSource {

    /**
     * Call objects are resolved when the instance is built, so every request from this instance
     * uses the same three call objects.
     */
    private val favoritesCreateCall: FavoritesCreateCall
            = DependencyProvider.provideFavoritesCreateCall()
    private val favoritesEditCall: FavoritesEditCall
            = DependencyProvider.provideFavoritesEditCall()
    private val favoritesDeleteCall: FavoritesDeleteCall
            = DependencyProvider.provideFavoritesDeleteCall()

    override fun loginFromApi() {

    }

    override fun logoutFromApi() {

    }

    /**
     * Create sends name and location but no id. A null name goes out as an empty string, and a
     * null location as a new default ShotlLocation.
     */
    override fun createFavoriteToApi(place: Place, callback: IFavoritesCreateCall.Callback<ResponseFavoritesCreate>) {
        favoritesCreateCall.execute(BodyFavoritesCreate(SHUserManager.getUserSession(), place.name?:"",
                place.location ?: ShotlLocation()), callback)
    }

    override fun editFavoriteToApi(place: Place, callback: IFavoritesEditCall.Callback<ResponseFavoritesEdit>) {
        // Edit sends only id and name, so a changed location is not part of this request. Null id
        // or name is replaced by an empty string before sending.
        favoritesEditCall.execute(BodyFavoritesEdit(SHUserManager.getUserSession(), place.id?:"",
                place.name?:""), callback)
    }

    override fun deleteFavoriteToApi(place: Place, callback: IFavoritesDeleteCall.Callback<ResponseFavoritesDelete>) {
        // Delete names the favorite by id alone. A null id is sent as an empty string rather than
        // stopping the request.
        favoritesDeleteCall.execute(BodyFavoritesDelete(SHUserManager.getUserSession(), place.id?:""), callback)
    }
}
