/*
 * Holds the caller's device description and adds a device_os value that is the same for every
 * instance.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveTerms

class BodySaveTermsClientDetails(
        private val device_os_version: String,
        private val device_model: String,
        private val device_manufacturer: String,
        private val device_id: String,
        private val device_name: String) {
    private val device_os = "android"
}
