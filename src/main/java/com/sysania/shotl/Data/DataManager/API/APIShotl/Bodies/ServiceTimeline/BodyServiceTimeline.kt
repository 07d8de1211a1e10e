/*
 * Wraps a session and service ID in a private data field.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ServiceTimeline

class BodyServiceTimeline(session: String, serviceID: String) {
    private val data: BodyServiceTimelineData = BodyServiceTimelineData(session, serviceID)
}
