/*
 * Holds the five extra registration values as private read-only fields, with no behaviour.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterSave

internal class BodyNewRegisterSaveOthers(private val gender: Int, private val birth_date:Long, private val ethnic_group:Int, private val veteran_status : Boolean, private val id_number:String){

}
