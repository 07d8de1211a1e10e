package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Domain.Model.Entities.NewPrebooking

/**
 * Contract for confirming the prebookings held in the shopping cart.
 */
interface IConfirmPrebooking {

    interface View {

        fun showProgressBar()

        fun hideProgressBar()

    }

    interface Presenter : BasePresenter {

        fun attachView(base: IBase, view: View)

        /**
         * Returns the cart synchronously, unlike the other calls.
         */
        fun getPrebookingsInShoppingCart(): List<NewPrebooking>

        fun cancelBooking(prebooking: NewPrebooking)

        fun confirmPrebookings()

        fun cancelPrebookings()

    }

}
