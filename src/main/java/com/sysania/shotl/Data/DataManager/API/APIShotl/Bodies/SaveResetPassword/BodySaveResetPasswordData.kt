/*
 * Holds the password and the token, which is stored as validation_token.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveResetPassword

class BodySaveResetPasswordData(private val validation_token: String, private val password: String)
