/*
 * Wraps a validation token and a new password inside a nested data object.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveResetPassword

class BodySaveResetPassword(validationToken: String, password: String) {
    private val data = BodySaveResetPasswordData(validationToken, password)
}
