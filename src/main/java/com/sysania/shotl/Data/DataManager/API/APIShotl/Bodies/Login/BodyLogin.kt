/*
 * Top of the login body: all nine arguments pass unchanged into one BodyLoginData under the data
 * field, and that class builds the deeper nesting.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.Login

class BodyLogin(username: String, password: String, version: String, compilation: String, device_os_version: String, device_model: String, device_manufacturer: String, device_id: String, device_name: String) {
    private val data: BodyLoginData = BodyLoginData(username, password, version, compilation, device_os_version, device_model, device_manufacturer, device_id, device_name)

}
