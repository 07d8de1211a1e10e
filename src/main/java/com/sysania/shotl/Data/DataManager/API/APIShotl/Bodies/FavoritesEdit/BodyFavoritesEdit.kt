/*
 * Holds a session, an id and a name, all immutable private strings.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesEdit

class BodyFavoritesEdit(session: String, id: String, name: String) {
    private val session: String = session
    private val id: String = id
    private val name: String = name
}
