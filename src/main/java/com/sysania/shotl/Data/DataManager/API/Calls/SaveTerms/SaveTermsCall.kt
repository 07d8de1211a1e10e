/*
 * Gives the save-terms contract concrete types, BodySaveTerms in and ResponseSaveTerms out, and
 * keeps no state.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.SaveTerms

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveTerms.BodySaveTerms
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveTerms.ResponseSaveTerms
import com.sysania.shotl.Injection.DependencyProvider

class SaveTermsCall : ISaveTermsCall<BodySaveTerms, ResponseSaveTerms> {
    override fun execute(body: BodySaveTerms, callback: ISaveTermsCall.Callback<ResponseSaveTerms>) {
        // Body and callback reach saveTerms as is, so that call chooses onSaveTermsSuccess or
        // onSaveTermsError.
        DependencyProvider.provideShotlCalls().saveTerms(body, callback)
    }
}
