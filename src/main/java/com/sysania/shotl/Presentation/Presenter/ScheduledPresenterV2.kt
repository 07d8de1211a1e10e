/*
 * Presents the user's scheduled bookings by forwarding list and cancel requests to a UCMyBookings
 * use case, which is created with this presenter as its MyBookingsCallback. The use case answers
 * through showPrebookings, removePrebookingUI and the progress, message and navigation methods,
 * which forward to the view or to base. After detachView, the safe calls make those forwards do
 * nothing.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Domain.Model.Entities.NewPrebooking
import com.sysania.shotl.Domain.UseCases.Prebooking.MyBookings.MyBookingsCallback
import com.sysania.shotl.Domain.UseCases.Prebooking.MyBookings.UCMyBookings
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.IScheduledV2

class ScheduledPresenterV2 : IScheduledV2.Presenter, MyBookingsCallback {

    private val TAG = ScheduledPresenterV2::class.java.simpleName
    private var base: IBase? = null
    private var view: IScheduledV2.View? = null
    private var ucPrebooking: UCMyBookings

    init {
        ucPrebooking = UCMyBookings(this)
    }

    override fun attachView(base: IBase, view: IScheduledV2.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        this.base = null
        this.view = null
    }

    override fun getMyBookings() {
        ucPrebooking.requestMyBookings()
    }

    override fun showPrebookings(prebookings: List<NewPrebooking>) {
        view?.showPrebookings(prebookings)
    }

    override fun cancelBooking(prebooking: NewPrebooking) {
        // Hands the chosen booking to the use case. The row is removed from the view when the use
        // case calls removePrebookingUI back, not here.
        ucPrebooking.cancelBookingConfirmed(prebooking)
    }

    override fun removePrebookingUI(prebooking: NewPrebooking) {
        view?.removePrebookingUI(prebooking)
    }

    override fun showProgressBar() {
        view?.showProgressBar()
    }

    override fun hideProgressBar() {
        view?.hideProgressBar()
    }

    override fun goToError() {
        base?.goToError()
    }
    override fun goToLoading() {
        base?.goToLoading()
    }

    override fun showSnackbar(msg: String?) {
        base?.showSnackbar(msg)
    }

    override fun showToast(msg: String?) {
        base?.showToast(msg)
    }
}
