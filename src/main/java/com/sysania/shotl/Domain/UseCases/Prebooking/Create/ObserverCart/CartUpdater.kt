/*
 * Holds attached cart observers in a list and passes any prebooking list given to notifyObservers
 * to each of them, in attachment order.
 */
package com.sysania.shotl.Domain.UseCases.Prebooking.Create.ObserverCart

import com.sysania.shotl.Domain.Model.Entities.NewPrebooking

/*
 * Implementation to Listen the 'shopping cart'
 */
class CartUpdater : Subject {

    // Field
    private val observers: MutableList<ICartState> = ArrayList()

    //Methods
    override fun attach(observer: ICartState) {
        // Duplicates are kept, so an observer attached twice is notified twice.
        observers.add(observer)
    }

    override fun detach(observer: ICartState) {
        observers.remove(observer)
    }

    override fun notifyObservers(prebookings: List<NewPrebooking>) {
        for (observer in observers) {
            observer.updateItemsShoppingCart(prebookings)
        }
    }

}
