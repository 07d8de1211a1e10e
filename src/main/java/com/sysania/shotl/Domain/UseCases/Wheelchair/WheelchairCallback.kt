/*
 * Receives UCWheelchair's choices about the wheelchair control's visibility and state, and about
 * the popup for an unsupported area.
 */
package com.sysania.shotl.Domain.UseCases.Wheelchair

interface WheelchairCallback {

    fun showWheelchair()

    fun hideWheelchair()

    fun activateWheelchair()

    fun deactivateWheelchair()

    fun showPopupInfoNoWheelchair()

}
