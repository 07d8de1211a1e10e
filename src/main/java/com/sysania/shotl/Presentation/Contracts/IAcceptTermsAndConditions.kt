/*
 * Roles for accepting terms: the presenter is attached to IBase and a view and handles
 * acceptTerms. The interactor's saveTerms reports back through an ISaveTermsCall callback.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveTerms.ResponseSaveTerms
import com.sysania.shotl.Data.DataManager.API.Calls.SaveTerms.ISaveTermsCall

interface IAcceptTermsAndConditions {

    interface View {

        fun showProgressBar()

        fun hideProgressBar()

    }

    interface Presenter : BasePresenter {

        fun attachView(base: IBase,view: View)

        fun acceptTerms()

    }

    interface Interactor {

        fun saveTerms(callback: ISaveTermsCall.Callback<ResponseSaveTerms>)

    }

}
