/*
 * Declares the prebooking request contract. The presenter, bound to the concrete
 * RequestPrebookingActivity as well as the View, loads time ranges for a NewPrebookingDay. It
 * saves a chosen hour and finishes or edits bookings. The View shows hours, already-booked or
 * unavailable notices, and a cart count.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Domain.Model.Entities.NewPrebookingDay
import com.sysania.shotl.Presentation.View.Activities.RequestPrebookingActivity

interface IRequestPrebooking {
    interface View{
        fun setValueHours(hourToSelect: Int)
        fun hideProgressBar()
        fun showProgressBar()
        fun showBookingAlreadyDone(hour: String)
        fun showBookingNotAvailable()
        fun showHours()
        fun setHours(prebookingDay: NewPrebookingDay)
        fun setTextButtonAddBooking()
        fun showShoppingCar(number: Int)
        fun hideShoppingCar()
        fun markDaysRequesteds(days: List<String>)
    }
    interface Presenter : BasePresenter{
        /**
         * Takes the concrete RequestPrebookingActivity, not only the View interface.
         */
        fun attachView(base: IBase, view: View, activity: RequestPrebookingActivity)
        fun getTimeRangesByDay(prebookingDay: NewPrebookingDay)
        fun requestPrebookings()
        /**
         * The requested hour is an Int, matching setValueHours on the View.
         */
        fun saveService(requestedHour: Int)
        fun editPrebooking()
        fun finishBooking()
    }
}
