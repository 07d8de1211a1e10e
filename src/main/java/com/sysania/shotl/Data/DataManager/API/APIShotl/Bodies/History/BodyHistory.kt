/*
 * Wraps a session and a page number under a single data field.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.History

class BodyHistory(session: String, page: Int) {
    private val data: BodyHistoryData = BodyHistoryData(session, page)

}
