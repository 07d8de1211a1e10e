/*
 * Binds the register-save contract to BodyNewRegisterSave and ResponseNewRegisterSave and hands
 * each request to the object that DependencyProvider.provideShotlCalls() returns.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.RegisterSave

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterSave.BodyNewRegisterSave
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSave.ResponseNewRegisterSave
import com.sysania.shotl.Injection.DependencyProvider

class RegisterSaveCall : IRegisterSaveCall<BodyNewRegisterSave, ResponseNewRegisterSave> {
    /**
     * Body and callback are passed through unchanged.
     */
    override fun execute(body: BodyNewRegisterSave,
                         callback: IRegisterSaveCall.Callback<ResponseNewRegisterSave>) {
        // The provider is asked on every execute instead of being stored, so the object it returns
        // at that moment handles the request, and registerSave reports success or error through
        // the callback.
        DependencyProvider.provideShotlCalls().registerSave(body, callback)
    }
}
