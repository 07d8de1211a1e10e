/*
 * Sends driving or walking direction requests to the directions service asynchronously and hands
 * each result to a callback the caller supplies. Both methods take the same path: they build the
 * call through the shared Retrofit service, enqueue it, and then the response handler routes the
 * result. A non-null body goes to a success method chosen by the step number. An empty body, a
 * non-2xx status, an unknown step or a transport failure goes to that callback's single error
 * method. The step value alone decides which success method fires, so callers must pass a step
 * that the method they call accepts.
 */
package com.sysania.shotl.Data.DataManager.API.APIGMaps

import com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections.ResponseGetDirections
import com.sysania.shotl.Data.DataManager.API.Calls.GetDirections.IGetDirectionsCall
import com.sysania.shotl.Data.DataManager.API.Calls.GetDirectionsWalking.IGetDirectionsWalkingCall
import com.sysania.shotl.Utils.Config

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GMapsCalls : IGMapsCalls {

    /**
     * Created once per instance from the Retrofit object in the service's companion, so every
     * instance shares one HTTP client and base URL.
     */
    private val gMapsService: GMapsService = GMapsService.retrofit.create(GMapsService::class.java)


    override fun getDirections(
        origin: String,
        destination: String,
        step: Int,
        callback: IGetDirectionsCall.Callback<ResponseGetDirections>
    ) {

        gMapsService.getDirections(origin, destination, Config.KEY_API_DIRECTIONS).enqueue(object :
            Callback<ResponseGetDirections> {
            override fun onResponse(
                call: Call<ResponseGetDirections>,
                response: Response<ResponseGetDirections>
            ) {
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // Driving accepts only step 2; a valid body that arrives with step 1 or 3
                        // is dropped and reported as an error.
                        when (step) {
                            2 -> {
                                callback.onGetDirectionsPickupToDropoffSuccess(responseBody)
                            }
                            else -> callback.onGetDirectionsError()
                        }
                    } else {
                        callback.onGetDirectionsError()
                    }

                } else {
                    // Any non-2xx status, whether 400, 500 or another code, ends in the same error
                    // callback, and the status code is not passed on.
                    if (response.code() == 400)
                        callback.onGetDirectionsError()
                    else if (response.code() == 500) {
                        callback.onGetDirectionsError()
                    } else {
                        callback.onGetDirectionsError()
                    }

                }


            }


            // Retrofit calls this for network errors, timeouts and bodies that cannot be
            // converted; the throwable is discarded.
            override fun onFailure(call: Call<ResponseGetDirections>, t: Throwable) {
                callback.onGetDirectionsError()

            }
        })

    }

    override fun getDirectionsWalking(
        origin: String,
        destination: String,
        step: Int,
        callback: IGetDirectionsWalkingCall.Callback<ResponseGetDirections>
    ) {

        gMapsService.getDirectionsWalking(origin, destination, Config.KEY_API_DIRECTIONS).enqueue(object :
            Callback<ResponseGetDirections> {
            override fun onResponse(
                call: Call<ResponseGetDirections>,
                response: Response<ResponseGetDirections>
            ) {
                if (response.isSuccessful) {
                    val responseBody = response.body()
                    if (responseBody != null) {
                        // Walking accepts steps 1 and 3; for example, step 2 here reaches the
                        // error callback even when the body is valid.
                        when (step) {
                            1 -> {//API Call to pickup
                                callback.onGetDirectionsWalkingStartToPickupSuccess(responseBody)
                            }
                            3 -> {//API Call to Customer Destination
                                callback.onGetDirectionsWalkingDropoffToEndSuccess(responseBody)

                            }
                            else -> callback.onGetDirectionsWalkingError()
                        }
                    } else {
                        callback.onGetDirectionsWalkingError()
                    }
                } else {
                    if (response.code() == 400)
                        callback.onGetDirectionsWalkingError()
                    else if (response.code() == 500) {
                        callback.onGetDirectionsWalkingError()
                    } else {
                        callback.onGetDirectionsWalkingError()
                    }

                }

            }

            override fun onFailure(call: Call<ResponseGetDirections>, t: Throwable) {
                callback.onGetDirectionsWalkingError()

            }
        })
    }
}
