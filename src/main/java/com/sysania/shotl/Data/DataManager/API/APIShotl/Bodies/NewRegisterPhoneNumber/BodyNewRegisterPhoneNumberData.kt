/*
 * Holds the five phone-registration values as private read-only fields, with no methods.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterPhoneNumber

internal class BodyNewRegisterPhoneNumberData(private val token: String, private val phone_number: String, private val country_code: String, private val language: String, private val hash_sms_code: String){

}
