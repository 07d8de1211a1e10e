/*
 * Fetches ride history pages through the history call, attaching the current user session to each
 * request body and delivering results through the caller's callback.
 */
package com.sysania.shotl.Domain.UseCases.Interactors

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.History.BodyHistory
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.History.ResponseHistory
import com.sysania.shotl.Data.DataManager.API.Calls.History.IHistoryCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IHistory

class HistoryInteractor : IHistory.Interactor {
    
    private val TAG = HistoryInteractor::class.java.simpleName
    
    override fun getInitialHistory(callback: IHistoryCall.Callback<ResponseHistory>) {
        // The first load always asks for page 0 and passes 1 as the call's second argument, while
        // later pages pass 2, so the call can tell the two kinds of request apart.
        DependencyProvider.provideHistoryCall().execute(BodyHistory(SHUserManager.getUserSession(), 0), 1, callback)
    }
    
    override fun getHistory(page: Int, callback: IHistoryCall.Callback<ResponseHistory>) {
        DependencyProvider.provideHistoryCall().execute(BodyHistory(SHUserManager.getUserSession(), page), 2, callback)
    }
}
