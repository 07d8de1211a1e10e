/*
 * Submits a password change by giving the body and callback to the shared calls object. Since
 * execute returns nothing, the outcome can reach the caller only through the callback.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.ChangePassword

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ChangePassword.BodyChangePassword
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ChangePassword.ResponseChangePassword
import com.sysania.shotl.Injection.DependencyProvider

class ChangePasswordCall : IChangePasswordCall<BodyChangePassword, ResponseChangePassword> {

    /**
     * Looks up the provider on each execute rather than caching it.
     */
    override fun execute(body: BodyChangePassword, callback: IChangePasswordCall.Callback<ResponseChangePassword>) {

        // Nothing here catches an exception, so a failure thrown by the provider propagates to the
        // caller.
        DependencyProvider.provideShotlCalls().changePassword(body, callback)

    }

}
