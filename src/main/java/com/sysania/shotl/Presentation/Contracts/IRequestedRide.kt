/*
 * Declares the requested-ride contract. The Presenter's confirmService takes no arguments, but the
 * Interactor's confirmService and serviceStatus both need a serviceID String, so the Presenter has
 * to hold that identifier. Results come back through IConfirmServiceCall and IServiceStatusCall
 * callbacks, and the View enables or disables its button or shows that the ride is not possible.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ConfirmService.ResponseConfirmService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ServiceStatus.ResponseServiceStatus
import com.sysania.shotl.Data.DataManager.API.Calls.ConfirmService.IConfirmServiceCall
import com.sysania.shotl.Data.DataManager.API.Calls.ServiceStatus.IServiceStatusCall

interface IRequestedRide {
    interface View {
        /**
         * The reason message is nullable.
         */
        fun showShotlNotPossible(message: String?)
        fun activateButton()
        fun deactivateButton()
        fun showProgressBar()
        fun hideProgressBar()
    }

    interface Presenter : BasePresenter {
        fun attachView(base: IBase, view: View)

        fun confirmService()
    }

    interface Interactor {
        /**
         * Same serviceID String used by serviceStatus below.
         */
        fun confirmService(serviceID: String,
                           callback: IConfirmServiceCall.Callback<ResponseConfirmService>)
        fun serviceStatus(serviceID: String, callback: IServiceStatusCall.Callback<ResponseServiceStatus>)
    }
}
