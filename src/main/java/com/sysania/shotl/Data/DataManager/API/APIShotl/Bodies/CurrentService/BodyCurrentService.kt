/*
 * Nests a session and service pair inside a data field, in the same argument order.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CurrentService

class BodyCurrentService(session: String, service: String) {

    private val data: BodyCurrentServiceData = BodyCurrentServiceData(session, service)
}
