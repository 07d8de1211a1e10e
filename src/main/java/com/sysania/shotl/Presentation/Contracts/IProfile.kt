/*
 * Declares the profile screen's contract. The Presenter takes the edited fields and the wheelchair
 * choice from the View. It hands the update to the Interactor, which answers through an
 * IUpdateProfileCall callback typed with ResponseProfile. The View then gets progress, success and
 * wheelchair toggle calls back.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Profile.ResponseProfile
import com.sysania.shotl.Data.DataManager.API.Calls.UpdateProfile.IUpdateProfileCall
import com.sysania.shotl.Domain.Model.Entities.Profile

/**
 * Activity> onCreate
 * View -----------> Presenter
 * View -----------> Presenter --------------> Interactor
 * View <----------- Presenter
 * View <---------- Presenter <-------------- Interactor
 */
interface IProfile {
    interface Interactor {
        /**
         * All three fields are non-null Strings, so an unchanged or empty value must still be
         * passed as a String.
         */
        fun updateProfile(fullName: String, email: String, avatar: String,
                          callback: IUpdateProfileCall.Callback<ResponseProfile>)
    }

    interface View {
        fun showProgressBar()
        fun hideProgressBar()
        fun showPopupSuccessfully()
        fun deactivateWheelchair()
        fun activateWheelchair()
    }

    interface Presenter : BasePresenter {
        fun attachView(base: IBase, view: View)

        fun updateProfile(fullName: String, email: String, avatar: String)
        fun checkActivationWheelchairByProfile()
        /**
         * Nullable, so callers must handle the case where no profile is available.
         */
        fun getProfile(): Profile?
        fun setWheelchair(checked: Boolean)
        fun exit()
    }
}
