/*
 * Keeps username and password, and passes the other seven arguments on to BodyLoginClientDetails,
 * which hands version and compilation to BodyLoginApp.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Login

class BodyLoginData(username: String, password: String, version: String, compilation: String, device_os_version: String, device_model: String, device_manufacturer: String, device_id: String, device_name: String) {
    private val username: String = username
    private val password: String = password
    /**
     * The argument order must match BodyLoginClientDetails' constructor, because all are plain
     * strings and a swap would still compile.
     */
    private val client_details: BodyLoginClientDetails = BodyLoginClientDetails(version, compilation, device_os_version, device_model, device_manufacturer, device_id, device_name)

}
