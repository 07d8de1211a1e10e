/*
 * Stores a session and service pair as immutable private fields.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CurrentService

class BodyCurrentServiceData(session: String, service: String) {
    private val session: String = session
    private val service: String = service
}
