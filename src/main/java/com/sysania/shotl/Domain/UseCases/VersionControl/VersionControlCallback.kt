/*
 * Receives UCVersionControl's result: show the new-version popup or not.
 */
package com.sysania.shotl.Domain.UseCases.VersionControl

interface VersionControlCallback {

    fun showPopup()

    fun noPopup()

}
