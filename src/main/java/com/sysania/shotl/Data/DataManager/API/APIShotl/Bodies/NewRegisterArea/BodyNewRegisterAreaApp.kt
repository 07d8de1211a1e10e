/*
 * Holds the app version and compilation strings as private, read-only fields.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterArea

class BodyNewRegisterAreaApp (private val version:String, private val compilation:String)
