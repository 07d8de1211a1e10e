/*
 * Wraps a session string in a BodyLogoutData object kept in the private field data.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Logout

class BodyLogout (session:String) {
    private val data = BodyLogoutData(session)
}
