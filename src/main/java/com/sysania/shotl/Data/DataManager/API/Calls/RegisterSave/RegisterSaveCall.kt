package com.sysania.shotl.Data.DataManager.API.Calls.RegisterSave

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterSave.BodyNewRegisterSave
import com.sysania.shotl.Data.DataManager.API.APIShotl.IShotlCalls
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSave.ResponseNewRegisterSave
import com.sysania.shotl.Injection.DependencyProvider

/**
 * Keeps no state; the API client is fetched from DependencyProvider on every execute.
 */
class RegisterSaveCall : IRegisterSaveCall<BodyNewRegisterSave, ResponseNewRegisterSave> {
    /**
     * The cast throws ClassCastException if the provided object is not an IShotlCalls. Body and
     * callback are passed through unchanged.
     */
    override fun execute(body: BodyNewRegisterSave,
                         callback: IRegisterSaveCall.Callback<ResponseNewRegisterSave>) {
        (DependencyProvider.provideShotlCalls() as IShotlCalls).registerSave(body, callback)
    }
}
