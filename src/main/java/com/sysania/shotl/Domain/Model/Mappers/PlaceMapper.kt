/*
 * Turns a place-search API response into a list of Place entities, one per searched place and in
 * response order, with the favorite flag choosing which of two searcher type names is stored on
 * each Place.
 */
package com.sysania.shotl.Domain.Model.Mappers

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SearchPlaces.ResponseSearchPlaces
import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.google.android.gms.maps.model.LatLng

class PlaceMapper {

    companion object {

        fun transform(responseSearchPlaces: ResponseSearchPlaces, favorite: Boolean): List<Place> {
            val places = ArrayList<Place>()

            // Both data and places are dereferenced with !!, so a response missing either throws a
            // NullPointerException instead of returning an empty list.
            for (searchedPlace in responseSearchPlaces.data!!.places!!) {
                val place = Place()
                place.id = searchedPlace.id
                place.type = if (favorite) Place.TYPE.SEARCHER_FAVORITES.name else Place.TYPE.SEARCHER.name
                place.name = searchedPlace.name
                val latlng = LatLng(searchedPlace.geo!!.coordinates!![0], searchedPlace.geo!!.coordinates!![1])
                place.location = ShotlLocation(latlng, searchedPlace.addr ?: "Address not found")
                places.add(place)
            }

            return places
        }
    }
}
