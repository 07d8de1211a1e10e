/*
 * Drives the wheelchair control through WheelchairCallback, using UCUser's current area and
 * profile.
 */
package com.sysania.shotl.Domain.UseCases.Wheelchair

import com.sysania.shotl.Domain.UseCases.UCUser

class UCWheelchair(private val callback: WheelchairCallback) {

    fun checkWheelchairByArea() {
        val area = UCUser.area
        val profile = UCUser.profile

        // If either value is null, only hideWheelchair is called. If the area disallows
        // wheelchairs, the control is hidden and a profile wanting one gets an info popup.
        // Otherwise the control is shown and switched to match the profile.
        if (area != null && profile != null) {
            if (area.wheelchairEnabled) {
                callback.showWheelchair()

                if (profile.wheelchair)
                    callback.activateWheelchair()
                else
                    callback.deactivateWheelchair()
            } else {
                callback.hideWheelchair()

                if (profile.wheelchair)
                    callback.showPopupInfoNoWheelchair()
            }
        } else callback.hideWheelchair()
    }

    /**
     * A null profile is treated as not wanting a wheelchair.
     */
    fun checkActivationWheelchairByProfile() {
        val profile = UCUser.profile
        if (profile != null && profile.wheelchair)
            callback.activateWheelchair()
        else
            callback.deactivateWheelchair()
    }

    companion object {
        private val TAG = UCWheelchair::class.java.simpleName
    }

}
