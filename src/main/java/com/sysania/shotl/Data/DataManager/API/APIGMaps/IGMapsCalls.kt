/*
 * Lets callers request driving or walking directions without handling Retrofit types; the step
 * argument selects which success method of the supplied callback receives the body.
 */
package com.sysania.shotl.Data.DataManager.API.APIGMaps

import com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections.ResponseGetDirections
import com.sysania.shotl.Data.DataManager.API.Calls.GetDirections.IGetDirectionsCall
import com.sysania.shotl.Data.DataManager.API.Calls.GetDirectionsWalking.IGetDirectionsWalkingCall

/**
 * Calls to the Google Maps directions API.
 */
interface IGMapsCalls {

    fun getDirections(origin: String,destination: String,step: Int, callback: IGetDirectionsCall.Callback<ResponseGetDirections>)
    fun getDirectionsWalking(origin: String,destination: String,step: Int, callback: IGetDirectionsWalkingCall.Callback<ResponseGetDirections>)
}
