/*
 * Roles for the ride history screen: the presenter loads the initial history and numbered pages,
 * and the interactor fetches each through an IHistoryCall callback. The view sets or adds History
 * lists, prompts the user to do a service, or toggles a progress bar.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.History.ResponseHistory
import com.sysania.shotl.Data.DataManager.API.Calls.History.IHistoryCall
import com.sysania.shotl.Domain.Model.Entities.History

interface IHistory {

    interface View {

        fun setHistories(histories: List<History>)

        fun addHistories(histories: List<History>)

        fun showDoAService()

        fun showProgressBar()

        fun hideProgressBar()

    }

    interface Presenter : BasePresenter {

        fun attachView(base: IBase, view: View)

        fun getInitialHistory()

        fun getHistory(page: Int)

    }

    interface Interactor {

        fun getInitialHistory(callback: IHistoryCall.Callback<ResponseHistory>)

        /**
         * This takes a page number where getInitialHistory takes none, yet both report through the
         * same callback type.
         */
        fun getHistory(page: Int,  callback: IHistoryCall.Callback<ResponseHistory>)

    }

}
