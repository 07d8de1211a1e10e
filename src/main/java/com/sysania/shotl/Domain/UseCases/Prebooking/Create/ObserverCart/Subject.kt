/*
 * Declares how ICartState observers are registered and sent prebooking lists; CartUpdater
 * implements it with a plain list.
 */
package com.sysania.shotl.Domain.UseCases.Prebooking.Create.ObserverCart

import com.sysania.shotl.Domain.Model.Entities.NewPrebooking

/*
 * Subject to register 'cart state' observer.
 */
interface Subject {

    fun attach(observer: ICartState)

    fun detach(observer: ICartState)

    fun notifyObservers(prebookings: List<NewPrebooking>)
}
