/*
 * Walking directions use the same GMaps calls object as driving directions but go to its
 * getDirectionsWalking method, with all four arguments forwarded unchanged.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.GetDirectionsWalking

import com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections.ResponseGetDirections
import com.sysania.shotl.Injection.DependencyProvider

class GetDirectionsWalkingCall: IGetDirectionsWalkingCall<String, String, Int, ResponseGetDirections> {
    override fun execute(origin: String, destination: String, step: Int, callback: IGetDirectionsWalkingCall.Callback<ResponseGetDirections>) {
        // No result is returned here.
        DependencyProvider.provideGMapsCalls().getDirectionsWalking(origin, destination, step, callback)
    }
}
