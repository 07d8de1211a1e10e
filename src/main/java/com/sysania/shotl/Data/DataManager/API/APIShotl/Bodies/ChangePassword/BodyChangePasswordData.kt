/*
 * Holds the session, the old password and the new password as strings.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ChangePassword

class BodyChangePasswordData(
        private val session: String ,
        private val old_password:String,
        private val new_password:String)
