/*
 * Holds a check-register-code reply; unlike the replies judged by status, isSuccess tests whether
 * data is non-null.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckRegisterCode

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponseCheckRegisterCode {
    val data: ResponseCheckRegisterCodeData? = null;
    val error: ShotlNewAPIError? = null;

    fun isSuccess() : Boolean {
        return this.data != null;
    }
}
