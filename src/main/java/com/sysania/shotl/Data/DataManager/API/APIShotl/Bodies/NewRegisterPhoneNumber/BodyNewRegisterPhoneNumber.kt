/*
 * Wraps the phone-number registration values in a nested object: the outer class keeps one private
 * field, data, holding all five.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterPhoneNumber

class BodyNewRegisterPhoneNumber(
    token: String,
    phone_number: String,
    country_code: String,
    language: String,
    hash_sms_code: String){

    private val data: BodyNewRegisterPhoneNumberData = BodyNewRegisterPhoneNumberData(token,phone_number,country_code,language,hash_sms_code)
}
