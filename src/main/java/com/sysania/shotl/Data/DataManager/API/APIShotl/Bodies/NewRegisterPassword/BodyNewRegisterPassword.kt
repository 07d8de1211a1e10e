/*
 * Wraps a token and a password in BodyNewRegisterPasswordData, kept in the private field data.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterPassword

class BodyNewRegisterPassword(token:String, password:String) {
    private val data= BodyNewRegisterPasswordData(token, password)
}
