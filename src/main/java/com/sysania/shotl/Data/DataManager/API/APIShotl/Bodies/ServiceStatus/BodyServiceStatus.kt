/*
 * Wraps a session and service pair in a private data field.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ServiceStatus

class BodyServiceStatus (session: String, service: String) {

    private val data = BodyServiceStatusData(session,service)

}
