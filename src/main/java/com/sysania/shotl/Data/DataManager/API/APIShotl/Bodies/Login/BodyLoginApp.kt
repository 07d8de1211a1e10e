/*
 * Holds the version and compilation strings, nested as app inside the client details.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Login

class BodyLoginApp(version: String, compilation: String) {
    private val version: String = version
    private val compilation: String = compilation
}
