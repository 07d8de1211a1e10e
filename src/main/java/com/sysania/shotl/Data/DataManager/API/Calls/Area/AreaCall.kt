/*
 * Fetches the area for a session and current location by passing both, with the callback, to the
 * calls object from DependencyProvider. Since execute returns nothing, any result can reach the
 * caller only through the callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.Area

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Area.ResponseArea
import com.sysania.shotl.Injection.DependencyProvider
import com.google.android.gms.maps.model.LatLng

class AreaCall : IAreaCall<String, LatLng, ResponseArea> {

    /**
     * Delegates to the shared Shotl calls.
     */
    override fun execute(session: String, currentLocation: LatLng, callback: IAreaCall.Callback<ResponseArea>) {

        // Nothing is caught here, so an exception from the provider reaches the caller.
        DependencyProvider.provideShotlCalls().getArea(session, currentLocation, callback)

    }

}
