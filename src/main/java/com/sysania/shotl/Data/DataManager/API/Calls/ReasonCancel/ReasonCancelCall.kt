package com.sysania.shotl.Data.DataManager.API.Calls.ReasonCancel

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ReasonCancel.BodyReasonCancel
import com.sysania.shotl.Data.DataManager.API.APIShotl.IShotlCalls
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ReasonCancel.ResponseReasonCancel
import com.sysania.shotl.Injection.DependencyProvider

class ReasonCancelCall : IReasonCancelCall<BodyReasonCancel, ResponseReasonCancel> {

    /**
     * Looks up the API client on every call and casts it. If the provider returns another type,
     * this throws ClassCastException.
     */
    override fun execute(body: BodyReasonCancel, callback: IReasonCancelCall.Callback<ResponseReasonCancel>) {
        (DependencyProvider.provideShotlCalls() as IShotlCalls).reasonCancel(body, callback)
    }
}
