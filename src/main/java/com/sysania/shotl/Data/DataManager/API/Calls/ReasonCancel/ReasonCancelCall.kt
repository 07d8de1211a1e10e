/*
 * Fulfils the cancel-reason contract by passing each request to the API call object from
 * DependencyProvider, adding no logic of its own.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.ReasonCancel

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ReasonCancel.BodyReasonCancel
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ReasonCancel.ResponseReasonCancel
import com.sysania.shotl.Injection.DependencyProvider

class ReasonCancelCall : IReasonCancelCall<BodyReasonCancel, ResponseReasonCancel> {

    /**
     * Looks up the API client on every call.
     */
    override fun execute(body: BodyReasonCancel, callback: IReasonCancelCall.Callback<ResponseReasonCancel>) {
        // Body and callback pass through unchanged, and execute returns nothing, so the result can
        // only come back through the callback.
        DependencyProvider.provideShotlCalls().reasonCancel(body, callback)
    }
}
