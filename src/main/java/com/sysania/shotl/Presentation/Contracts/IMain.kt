/*
 * Declares the main screen's contract: the presenter is bound to an IBase and a View through
 * attachView, and the View exposes progress-bar, GPS-dialog, profile-drawing and
 * confirmed-car-panel hooks for it to call.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Domain.Model.Entities.Profile

interface IMain {
    interface View {
        fun showCarConfirmedActivity()
        fun hideCarConfirmedActivity()
        /**
         * The View receives a non-null Profile, so any check for a missing profile belongs on the
         * presenter side.
         */
        fun drawProfileData(profile: Profile)
        fun showDialogGPS()
        fun showProgressBar()
        fun hideProgressBar()
    }

    interface Presenter : BasePresenter {
        fun attachView(base: IBase, view: View)
        fun connectLocationProvider()
        fun disconnectLocationProvider()
        fun updateProfile()
        fun isGPSEnabled()
        fun stopLocationsUpdates()
        fun isCancelFormEnable()
        fun isTypeFormEnabled()
        fun stopRunnable()
    }
}
