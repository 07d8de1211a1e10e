/*
 * Holds service id, session and reason; other_reason defaults to null when omitted.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.ReasonCancel

class BodyReasonCancel(
        private val service_id: String,
        private val session: String,
        private val reason: String,
        private val other_reason: String? = null)
