/*
 * Holds a session and service as private read-only properties.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ServiceStatus

class BodyServiceStatusData ( private val session: String, private val service: String)
