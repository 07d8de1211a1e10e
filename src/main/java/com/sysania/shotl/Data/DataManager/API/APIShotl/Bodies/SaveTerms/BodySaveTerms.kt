/*
 * Wraps a session and a device description in a nested data object, passing every argument
 * unchanged to BodySaveTermsData.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveTerms

class BodySaveTerms(
        session: String,
        device_os_version: String,
        device_model: String,
        device_manufacturer: String,
        device_id: String,
        device_name: String) {
    private val data = BodySaveTermsData(session, device_os_version, device_model, device_manufacturer, device_id, device_name)
}
