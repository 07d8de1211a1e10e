/*
 * Wraps the thirteen registration-save values in one private data field; the constructor hands all
 * of them, in the same order, to the nested data class, which splits them further.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterSave

class BodyNewRegisterSave(token: String, phone_number: String, country_code: String, language: String, email: String, password: String, fullname: String, wheelchair: Boolean, gender: Int, birthdate: Long, ethnic_group: Int, veteran_status: Boolean, id_number: String){

    private val data:BodyNewRegisterSaveData = BodyNewRegisterSaveData(token,phone_number, country_code, language, email, password, fullname, wheelchair, gender, birthdate, ethnic_group, veteran_status, id_number)
}
