/*
 * Wraps a session and a service string under a single data field.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ConfirmService

class BodyConfirmService(session: String, service: String) {
    private val data: BodyConfirmServiceData = BodyConfirmServiceData(service, session)
}
