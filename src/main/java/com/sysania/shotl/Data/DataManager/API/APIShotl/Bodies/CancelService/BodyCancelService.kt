/*
 * Wraps a session, a service and an optional reason, which defaults to null.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.CancelService

class BodyCancelService(session: String, service:String, reason:String? =null){
    private val data = BodyCancelServiceData(session,service,reason)
}
