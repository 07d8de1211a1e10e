/*
 * Wraps a validation token and code, which the data object stores under snake_case field names.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CheckResetPassword

class BodyCheckResetPassword(validationToken:String, validationCode:String) {
    private val data = BodyCheckResetPasswordData(validationToken,validationCode)
}
