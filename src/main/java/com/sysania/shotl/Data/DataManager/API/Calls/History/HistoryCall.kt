/*
 * Sends a history request with a step value to the Shotl calls object obtained from
 * DependencyProvider.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.History

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.History.BodyHistory
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.History.ResponseHistory
import com.sysania.shotl.Injection.DependencyProvider

class HistoryCall : IHistoryCall<BodyHistory, Int, ResponseHistory> {
    override fun execute(body: BodyHistory, step: Int, callback: IHistoryCall.Callback<ResponseHistory>) {
        // The step is not read here; it goes to history together with the body and callback.
        DependencyProvider.provideShotlCalls().history(body, step, callback)
    }
}
