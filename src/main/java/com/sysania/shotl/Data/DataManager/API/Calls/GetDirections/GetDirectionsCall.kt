/*
 * Hands a directions request to the GMaps calls object from DependencyProvider, passing origin,
 * destination and step through as given.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.GetDirections

import com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections.ResponseGetDirections
import com.sysania.shotl.Injection.DependencyProvider

class GetDirectionsCall :  IGetDirectionsCall<String, String, Int, ResponseGetDirections> {
    override fun execute(origin: String, destination: String, step: Int, callback: IGetDirectionsCall.Callback<ResponseGetDirections>) {
        // The step value is forwarded untouched; this class never reads it.
        DependencyProvider.provideGMapsCalls().getDirections(origin, destination, step, callback)
    }
}
