/*
 * Builds a place search request from the typed text and the user session, and adds a reference
 * position when a client point is known. The caller's callback is passed straight to the search
 * call, so results go back to the caller without passing through this class.
 */
package com.sysania.shotl.Domain.UseCases.Interactors

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SearchPlaces.BodySearchPlaces
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SearchPlaces.ResponseSearchPlaces
import com.sysania.shotl.Data.DataManager.API.Calls.SearchPlaces.ISearchPlacesCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IAddressSearcher
import com.google.android.gms.maps.model.LatLng

/**
 * Interactor to search Places
 */

class AddressSearcherInteractor : IAddressSearcher.Interactor {


    override fun searchPlace(text: String,
                             clientPoint:ShotlLocation?,
                             callback: ISearchPlacesCall.Callback<ResponseSearchPlaces>) {

        // With a client point, its latitude and longitude become a LatLng in the body; without
        // one, the body is built from the session and text only.
        if(clientPoint != null){
            val call = DependencyProvider.provideSearchPlacesCall()
            val session = SHUserManager.getUserSession()
            val lat = clientPoint.latitude
            val lng = clientPoint.longitude
            val latLng = LatLng(lat,lng)
            val body = BodySearchPlaces(session, text,latLng)
            call.execute(body, callback)
        }else{
            val call = DependencyProvider.provideSearchPlacesCall()
            val session = SHUserManager.getUserSession()
            val body = BodySearchPlaces(session, text)
            call.execute(body, callback)
        }

    }
}
