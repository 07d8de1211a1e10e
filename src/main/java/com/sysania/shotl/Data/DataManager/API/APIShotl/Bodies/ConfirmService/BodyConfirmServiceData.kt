/*
 * Holds the service and session strings as immutable private fields.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ConfirmService

class BodyConfirmServiceData(service: String, session: String) {
    private val service: String = service
    private val session: String = session
}
