/*
 * Wraps a session and the old and new passwords into a nested data object.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ChangePassword

class BodyChangePassword  constructor( session:String, old_password: String, new_password:String ){
    private val data = BodyChangePasswordData(session,old_password,new_password)
}
