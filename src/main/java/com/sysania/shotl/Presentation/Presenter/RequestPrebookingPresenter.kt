/*
 * Runs the prebooking request screen: it passes user actions to a UCPrebooking use case and passes
 * that use case's results back out. The presenter hands itself to UCPrebooking as its
 * IRequestPrebookingCallback, so the use case reports back through methods here such as
 * printHours, showBookingNotAvailable, markRequesteds and goToConfirmPrebookings. Those methods
 * forward to the view for screen changes, or to base for navigation and messages. attachView must
 * run before requestPrebookings, which reads the stored activity. After detachView, the view and
 * base calls are skipped by the safe calls, but the activity reference stays set.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Domain.Model.Entities.NewPrebookingDay
import com.sysania.shotl.Domain.UseCases.Prebooking.Create.IRequestPrebookingCallback
import com.sysania.shotl.Domain.UseCases.Prebooking.Create.UCPrebooking
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.IRequestPrebooking
import com.sysania.shotl.Presentation.View.Activities.RequestPrebookingActivity

class RequestPrebookingPresenter : IRequestPrebooking.Presenter,IRequestPrebookingCallback {

    private val TAG = RequestPrebookingPresenter::class.java

    private var base: IBase? = null
    private var view: IRequestPrebooking.View? = null

    private var pAct: RequestPrebookingActivity? = null

    private val ucPrebooking: UCPrebooking

    init {
        this.ucPrebooking = UCPrebooking(this)
    }

    override fun attachView(base: IBase, view: IRequestPrebooking.View, activity: RequestPrebookingActivity ) {
        this.base = base
        this.view = view
        pAct = activity
    }

    override fun detachView() {

        this.base = null
        this.view = null

    }

    override fun getTimeRangesByDay(prebookingDay: NewPrebookingDay) {
        ucPrebooking.getTimeRangeByDay(prebookingDay)
    }

    override fun editPrebooking() {
        ucPrebooking.editPrebookingAlreadyDone()
    }

    override fun requestPrebookings() {
        // The !! throws NullPointerException if attachView has not stored an activity yet.
        ucPrebooking.requestNewBookings(pAct!!)
    }

    override fun goToConfirmPrebookings() {
        base?.goToConfirmPrebooking()
    }

    override fun showBookingNotAvailable() {
        view?.showBookingNotAvailable()
    }


    override fun showBookingAlreadyDone() {
        val hourSelected = ucPrebooking.getHourSelected()
        view?.showBookingAlreadyDone(hourSelected)
    }

    /**
     * Gives the view the marked day's hours, then the value to select, and shows the hours only
     * after both are set.
     */
    override fun printHours(prebookingDayMarked: NewPrebookingDay, hourToSelect: Int) {
        view?.setHours(prebookingDayMarked)
        view?.setValueHours(hourToSelect)
        view?.showHours()
    }


    override fun goToError() {
        base?.goToError()
    }

    /**
     * showBookingAlreadyDone runs after the save and reads the hour back from the use case with
     * getHourSelected, so the view gets the hour the use case holds rather than requestedHour
     * itself.
     */
    override fun saveService(requestedHour: Int){
        ucPrebooking.saveService(requestedHour)
        showBookingAlreadyDone()
    }

    override fun showShoppingCar(nPrebookings: Int){
        view?.showShoppingCar(nPrebookings)
    }

    override fun hideShoppingCar(){
        view?.hideShoppingCar()
    }

    override fun goToChooseRide() {
        base?.goToChooseRideClearStack()
    }

    override fun goToLoading() {
        base?.goToLoading()
    }

    override fun finishBooking(){
        ucPrebooking.finishBooking()
    }

    override fun showProgressBar() {
        view?.showProgressBar()
    }

    override fun hideProgressBar() {
        view?.hideProgressBar()
    }

    override fun showToast(msg: String?) {
        base?.showToast(msg)
    }

    override fun showSnackbar(msg: String?) {
        base?.showSnackbar(msg)
    }

    override fun markRequesteds(days: List<String>) {
        view?.markDaysRequesteds(days)
    }


}
