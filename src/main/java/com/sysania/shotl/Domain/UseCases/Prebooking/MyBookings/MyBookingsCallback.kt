/*
 * UI actions UCMyBookings calls back into: a progress bar around requests, then the bookings
 * shown, one removed, a snackbar message, or the error or loading screen.
 */
package com.sysania.shotl.Domain.UseCases.Prebooking.MyBookings

import com.sysania.shotl.Domain.Model.Entities.NewPrebooking

interface MyBookingsCallback {
    fun showPrebookings(prebookings: List<NewPrebooking>)

    fun goToError()

    fun goToLoading()

    fun removePrebookingUI(prebooking: NewPrebooking)

    fun showProgressBar()

    fun hideProgressBar()

    fun showSnackbar(msg: String?)

    fun showToast(msg: String?)
}
