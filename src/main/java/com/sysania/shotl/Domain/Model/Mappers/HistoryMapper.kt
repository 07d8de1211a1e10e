/*
 * Copies each service of a history response into a History entity field by field, keeping the
 * response order.
 */
package com.sysania.shotl.Domain.Model.Mappers

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.History.ResponseHistory
import com.sysania.shotl.Domain.Model.Entities.History

class HistoryMapper{

    companion object {
        fun transform(responseHistory: ResponseHistory): List<History> {
            val myHistory = ArrayList<History>()
            // Data and services must both be present; a null in either throws instead of returning
            // an empty list.
            for (service in responseHistory.data!!.services!!) {
                val history = History()
                history.origin = service.from
                history.destination = service.to
                history.date = service.date
                history.duration = service.duration
                history.timezone = service.timezone
                myHistory.add(history)
            }
            return myHistory
        }

    }

}
