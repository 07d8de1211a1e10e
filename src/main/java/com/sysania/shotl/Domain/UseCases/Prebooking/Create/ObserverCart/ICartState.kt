package com.sysania.shotl.Domain.UseCases.Prebooking.Create.ObserverCart

import com.sysania.shotl.Domain.Model.Entities.NewPrebooking

/*
 * Interface to update the items shopping cart.
 */
interface ICartState {
    /**
     * Called once for each attached observer, all receiving the same list.
     */
    fun updateItemsShoppingCart(prebookings: List<NewPrebooking>)
}
