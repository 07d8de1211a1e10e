/*
 * Shared callbacks for the prebooking steps: snackbar and toast messages, progress bar toggling,
 * and navigation to ride choice, error or loading.
 */
package com.sysania.shotl.Domain.UseCases.Prebooking.Create

interface PrebookingCallback {
    fun showSnackbar(msg: String?)
    fun goToChooseRide()
    fun showToast(msg: String?)
    fun goToError()
    fun showProgressBar()
    fun hideProgressBar()
    fun goToLoading()
}
