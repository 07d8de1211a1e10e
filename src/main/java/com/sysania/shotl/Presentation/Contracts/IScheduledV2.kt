/*
 * Declares the scheduled bookings contract, where the presenter loads the user's NewPrebooking
 * list and cancels entries, and the View lists them, removes one or toggles the empty message.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Domain.Model.Entities.NewPrebooking

interface IScheduledV2 {
    interface View {
        fun hideProgressBar()
        fun showProgressBar()
        fun showPrebookings(prebookings: List<NewPrebooking>)
        fun removePrebookingUI(prebooking: NewPrebooking)
        /**
         * The View also declares a cancelBooking for a NewPrebooking, alongside the Presenter's.
         */
        fun cancelBooking(newPrebooking: NewPrebooking)
        fun hideMsgNoPrebookings()
        fun showMsgNoPrebookings()
    }

    interface Presenter : BasePresenter {
        fun attachView(base: IBase, view: View)

        fun getMyBookings()
        fun cancelBooking(prebooking: NewPrebooking)

    }
}
