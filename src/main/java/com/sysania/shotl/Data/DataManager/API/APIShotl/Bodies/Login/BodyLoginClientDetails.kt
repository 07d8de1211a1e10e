/*
 * Groups five device strings for the login body, and nests version and compilation in a
 * BodyLoginApp stored as app.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Login

class BodyLoginClientDetails(version: String, compilation: String, device_os_version: String, device_model: String, device_manufacturer: String, device_id: String, device_name: String) {
    private val device_os_version: String = device_os_version
    private val device_model: String = device_model
    private val device_manufacturer: String = device_manufacturer
    private val device_id: String = device_id
    private val device_name: String = device_name
    private val app:BodyLoginApp = BodyLoginApp(version, compilation)
    /**
     * device_os is always "android" and does not come from any argument.
     */
    private val device_os= "android"

}
