/*
 * Keeps the session at the top level and groups the five device values into
 * BodySaveTermsClientDetails, which adds the fixed operating-system field.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveTerms

class BodySaveTermsData(
        session: String,
        device_os_version: String,
        device_model: String,
        device_manufacturer: String,
        device_id: String,
        device_name: String) {

    private val session: String = session
    private val client_details = BodySaveTermsClientDetails(device_os_version, device_model, device_manufacturer, device_id, device_name)

}
