/*
 * Stores the token and SMS code as private read-only fields.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterSMSCode

internal class BodyNewRegisterSMSCodeData(private val token: String, private val sms_code: String){

}
