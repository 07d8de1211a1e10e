/*
 * Holds the token and password as private, read-only fields with no accessors.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterPassword

class BodyNewRegisterPasswordData(private val token:String, private val password:String)
