/*
 * Wraps the token and SMS code in one private nested data object.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterSMSCode

class BodyNewRegisterSMSCode(
    token: String,
    sms_code: String){

    private val data:BodyNewRegisterSMSCodeData = BodyNewRegisterSMSCodeData(token,sms_code)
}
