/*
 * Holds a session and a page; limit is fixed at 5 for every instance.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.History

class BodyHistoryData(session: String, page: Int) {
    private val session: String = session
    private val page: Int = page
    private val limit: Int = 5
}
