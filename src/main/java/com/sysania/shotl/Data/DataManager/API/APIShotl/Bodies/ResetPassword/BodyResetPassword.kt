/*
 * Wraps an email and language inside a nested data object.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ResetPassword

class BodyResetPassword(email: String, language: String) {
    private val data = BodyResetPasswordData(email, language)
}
