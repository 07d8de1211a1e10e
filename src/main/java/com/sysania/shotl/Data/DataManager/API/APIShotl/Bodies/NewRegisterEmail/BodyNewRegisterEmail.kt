/*
 * Wraps a token and an email in BodyNewRegisterEmailData, kept in the private field data.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterEmail

class BodyNewRegisterEmail(token:String, email:String) {
    private val data= BodyNewRegisterEmailData(token, email)
}
