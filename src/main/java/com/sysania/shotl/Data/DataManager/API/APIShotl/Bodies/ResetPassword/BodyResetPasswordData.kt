/*
 * Holds the email and language handed over by BodyResetPassword.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ResetPassword

class BodyResetPasswordData(private val email: String, private val language: String)
