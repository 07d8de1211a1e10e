/*
 * Contract for a place search: body P in, then R on success or an error with no details, via
 * callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.SearchPlaces

interface ISearchPlacesCall<in P, out R> {
    fun execute(body: P, callback: Callback<R>)

    interface Callback<in R> {
        fun onSearchPlacesSuccess(responseSearchPlaces: R)

        fun onSearchPlacesError()
    }
}
