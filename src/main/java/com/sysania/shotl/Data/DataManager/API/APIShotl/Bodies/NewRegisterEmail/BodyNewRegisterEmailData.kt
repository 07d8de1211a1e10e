/*
 * Holds the token and email as private, read-only fields with no accessors.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterEmail

class BodyNewRegisterEmailData(private val token:String, private val email:String)
