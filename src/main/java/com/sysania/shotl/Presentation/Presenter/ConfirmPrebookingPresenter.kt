/*
 * Runs the confirm-prebooking screen by passing its actions (confirm, cancel one booking, cancel
 * all) to UCPrebooking and sending its results back out. The results come back through this
 * presenter's callback methods, which drive the attached view's progress bar or the base's
 * messages and navigation. Base and view are held only between attachView and detachView, and
 * every call on them is null-safe, so a callback that arrives after detach does nothing.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Domain.Model.Entities.NewPrebooking
import com.sysania.shotl.Domain.UseCases.Prebooking.Create.IConfirmPrebookingCallback
import com.sysania.shotl.Domain.UseCases.Prebooking.Create.UCPrebooking
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.IConfirmPrebooking

class ConfirmPrebookingPresenter
    : IConfirmPrebooking.Presenter, IConfirmPrebookingCallback {

    private val TAG = ConfirmPrebookingPresenter::class.java.simpleName
    // Built with this presenter as its callback, so the use case reports back through the
    // progress, message and navigation methods below.
    private val ucPrebooking = UCPrebooking(this)
    private var base: IBase? = null
    private var view: IConfirmPrebooking.View? = null

    override fun attachView(base: IBase, view: IConfirmPrebooking.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        base = null
        view = null
    }

    // Reads the cart from the use case, the same list that getShoppingCartPrebookings returns.
    override fun getPrebookingsInShoppingCart(): List<NewPrebooking> {
        return ucPrebooking.shoppingCartPrebookings
    }

    override fun showProgressBar() {
        view?.showProgressBar()
    }

    override fun hideProgressBar() {
        view?.hideProgressBar()
    }

    override fun showSnackbar(msg: String?) {
        base?.showSnackbar(msg)
    }

    override fun showToast(msg: String?) {
        base?.showToast(msg)
    }

    override fun getShoppingCartPrebookings(): List<NewPrebooking> {
        return ucPrebooking.shoppingCartPrebookings
    }

    override fun cancelBooking(prebooking: NewPrebooking) {
        ucPrebooking.cancelBookingBeforeConfirm(prebooking)
    }

    override fun back() {
        base?.goToNewPrebookingClearStack()
    }

    override fun goToChooseRide() {
        base?.goToChooseRideClearStack()
    }

    override fun cancelPrebookings() {
        ucPrebooking.cancelPrebookings()
    }

    override fun goToLoading() {
        base?.goToLoading()
    }

    override fun goToError() {
        base?.goToError()
    }

    override fun confirmPrebookings() {
        ucPrebooking.confirmPrebookings()
    }

    override fun goToTranslucent() {
        base?.goToTranslucent(1)
    }
}
