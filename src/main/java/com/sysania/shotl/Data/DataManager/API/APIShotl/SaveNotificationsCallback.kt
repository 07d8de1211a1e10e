/*
 * Supplies a Retrofit callback for the request that saves notification settings; both methods have
 * empty bodies, so neither a reply, an HTTP error nor a transport failure reaches any other code.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.SaveNotifications.ResponseSaveNotifications
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// The result of saving notification settings is ignored.
class SaveNotificationsCallback : Callback<ResponseSaveNotifications> {

    override fun onResponse(call: Call<ResponseSaveNotifications>, response: Response<ResponseSaveNotifications>) {
    }

    override fun onFailure(call: Call<ResponseSaveNotifications>, t: Throwable) {

    }
}
