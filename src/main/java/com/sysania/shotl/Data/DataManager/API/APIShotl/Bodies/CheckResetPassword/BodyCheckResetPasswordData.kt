/*
 * Holds the validation token and code under snake_case field names.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CheckResetPassword

class BodyCheckResetPasswordData(
        private val validation_token: String,
        private val validation_code:String)
