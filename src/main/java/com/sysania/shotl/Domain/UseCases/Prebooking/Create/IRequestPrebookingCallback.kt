/*
 * Extends PrebookingCallback for the request step: showing or hiding the cart with a count,
 * marking requested days, printing a day's hours, moving to confirmation and reporting booking
 * problems.
 */
package com.sysania.shotl.Domain.UseCases.Prebooking.Create

import com.sysania.shotl.Domain.Model.Entities.NewPrebookingDay

interface IRequestPrebookingCallback : PrebookingCallback {
    fun hideShoppingCar()
    fun showShoppingCar(nPrebookings: Int)
    fun markRequesteds(days: List<String>)
    fun printHours(prebookingDayMarked: NewPrebookingDay, hourToSelect: Int)
    fun goToConfirmPrebookings()
    fun showBookingNotAvailable()
    fun showBookingAlreadyDone()
}
