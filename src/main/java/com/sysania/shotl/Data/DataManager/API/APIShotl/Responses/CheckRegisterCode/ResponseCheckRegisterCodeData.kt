/*
 * Carries one boolean, required, which starts as false.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckRegisterCode

class ResponseCheckRegisterCodeData {
    val required: Boolean = false;
}
