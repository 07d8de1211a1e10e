/*
 * Holds a session and service as private read-only properties.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ServiceTimeline

class BodyServiceTimelineData(private val session: String, private val service: String)
