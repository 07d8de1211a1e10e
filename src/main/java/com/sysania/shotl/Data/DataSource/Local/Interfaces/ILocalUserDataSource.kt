/*
 * Defines local favorites storage: read the stored list, or replace it.
 */
package com.sysania.shotl.Data.DataSource.Local.Interfaces

import com.sysania.shotl.Domain.Model.Entities.Place

interface ILocalUserDataSource {

    /**
     * A null return is allowed, separate from an empty list.
     */
    fun getFavoritesFromPreferences(): List<Place>?

    fun setFavoritesToPreferences(places: List<Place>)

}
