/*
 * Bridges Retrofit's reply to the register-save request to IRegisterSaveCall.Callback, so each
 * request ends in one of onRegisterSaveSuccess or onRegisterSaveError. Only a 2xx status with a
 * parsed body counts as success, and the error method receives neither the status nor the
 * exception.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewRegisterSave.ResponseNewRegisterSave
import com.sysania.shotl.Data.DataManager.API.Calls.RegisterSave.IRegisterSaveCall
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RegisterSaveCallback(private val callback: IRegisterSaveCall.Callback<ResponseNewRegisterSave>) : Callback<ResponseNewRegisterSave> {

    override fun onResponse(call: Call<ResponseNewRegisterSave>, response: Response<ResponseNewRegisterSave>) {
        if (response.isSuccessful) {
            // A 2xx reply can still carry a null body, for example a 204, and that case is routed
            // to the error method.
            response.body()
                    ?.let { callback.onRegisterSaveSuccess(it) }
                    ?: callback.onRegisterSaveError()
        } else {
            when (response.code()) {
                400 -> callback.onRegisterSaveError()
                500 -> callback.onRegisterSaveError()
                else -> callback.onRegisterSaveError()
            }
        }
    }

    override fun onFailure(call: Call<ResponseNewRegisterSave>, t: Throwable) {
        callback.onRegisterSaveError()
    }
}
