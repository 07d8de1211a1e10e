/*
 * Sends the user's acceptance of the terms to the server. The request carries the session and the
 * device's OS version, model, manufacturer, id and name.
 */
package com.sysania.shotl.Domain.UseCases.Interactors

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveTerms.BodySaveTerms
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveTerms.ResponseSaveTerms
import com.sysania.shotl.Data.DataManager.API.Calls.SaveTerms.ISaveTermsCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IAcceptTermsAndConditions
import com.sysania.shotl.Utils.Info

/**
 * Interactor to save the accepted terms of the user.
 */

class AcceptTermsAndConditionsInteractor : IAcceptTermsAndConditions.Interactor {

    /**
     * The arguments are positional, so their order must follow the BodySaveTerms constructor.
     */
    override fun saveTerms(callback: ISaveTermsCall.Callback<ResponseSaveTerms>) {
        // A new save-terms call is taken from the provider for each request, and its result goes
        // straight to the caller's callback.
        val call = DependencyProvider.provideSaveTermsCall()
        val session = SHUserManager.getUserSession()
        // A separate Info.Device() is created for each value read.
        val osVersion = Info.Device().osVersion
        val model = Info.Device().model
        val manufacturer = Info.Device().manufacturer
        val id = Info.Device().id
        val name = Info.Device().name
        val body = BodySaveTerms(session, osVersion, model, manufacturer, id, name)
        call.execute(body, callback)
    }
}
