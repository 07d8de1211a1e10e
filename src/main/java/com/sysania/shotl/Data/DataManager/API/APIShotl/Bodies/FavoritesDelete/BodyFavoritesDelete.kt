/*
 * Pairs a session with an id string, both immutable and private.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesDelete

class BodyFavoritesDelete(session: String, id: String) {
    private val session: String = session
    private val id: String = id
}
