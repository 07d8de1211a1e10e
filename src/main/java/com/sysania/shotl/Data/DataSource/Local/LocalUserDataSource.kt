/*
 * Keeps favorites in SHUserManager preferences. Both methods forward directly, so reads return
 * whatever SHUserManager has stored.
 */
package com.sysania.shotl.Data.DataSource.Local

import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Data.DataSource.Local.Interfaces.ILocalUserDataSource
import com.sysania.shotl.Domain.Model.Entities.Place

class LocalUserDataSource: ILocalUserDataSource {

    override fun getFavoritesFromPreferences(): List<Place>? = SHUserManager.getFavorites()

    /**
     * Replaces the whole stored list. It does not add to the existing entries.
     */
    override fun setFavoritesToPreferences(places: List<Place>) = SHUserManager.setFavorites(places)
}
