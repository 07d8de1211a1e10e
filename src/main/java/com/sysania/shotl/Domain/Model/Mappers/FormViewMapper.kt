/*
 * Turns the view names in a registration-area response into the matching FormType values, keeping
 * the order of the response.
 */
package com.sysania.shotl.Domain.Model.Mappers

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterArea.ResponseNewRegisterArea
import com.sysania.shotl.Domain.UseCases.Register.UCRegisterWorkflow

class FormViewMapper{

    companion object {
        fun transform(responseNewRegisterArea: ResponseNewRegisterArea): List<UCRegisterWorkflow.FormType> {
            // A missing data or views list yields an empty result instead of throwing.
            val stringViews = responseNewRegisterArea.data?.views ?: ArrayList<String>()
            val views = ArrayList<UCRegisterWorkflow.FormType>()

            for (element in 0 until stringViews.size) {
                for (enumElement in 0 until UCRegisterWorkflow.FormType.values().size) {
                    // A name that matches no FormType's screen is dropped; a name that matches
                    // several values adds each of them.
                    if(stringViews[element] == UCRegisterWorkflow.FormType.values()[enumElement].screen) {
                        views.add(UCRegisterWorkflow.FormType.values()[enumElement])
                    }
                }
            }

            return views
        }

    }

}
