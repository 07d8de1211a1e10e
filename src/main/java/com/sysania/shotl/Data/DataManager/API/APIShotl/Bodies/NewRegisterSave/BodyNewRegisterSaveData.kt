/*
 * Keeps the first eight save values as private fields and passes the last five, which are not
 * stored here, into a nested others object.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterSave

internal class BodyNewRegisterSaveData(private val token: String, private val phone_number: String,  private val country_code: String, private val language: String, private val email: String, private val password: String, private val fullname: String, private val wheelchair: Boolean, gender: Int, birthdate: Long, ethnic_group: Int, veteran_status: Boolean, id_number: String){
    /**
     * The birthdate parameter lands in the field named birth_date here.
     */
    private val others = BodyNewRegisterSaveOthers(gender, birthdate, ethnic_group, veteran_status,id_number)
}
