/*
 * Extends PrebookingCallback with a way to get the cart's prebookings, plus two navigation
 * actions.
 */
package com.sysania.shotl.Domain.UseCases.Prebooking.Create

import com.sysania.shotl.Domain.Model.Entities.NewPrebooking

interface IConfirmPrebookingCallback : PrebookingCallback {
    fun getShoppingCartPrebookings(): List<NewPrebooking>
    fun goToTranslucent()
    fun back()
}
