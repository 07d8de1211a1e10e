/*
 * Holds a session, a service and a nullable reason that defaults to null.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CancelService

class BodyCancelServiceData(  private val session : String, private val service:String,private val reason: String?=null)
