/*
 * Copies five device strings into private fields and groups version and compilation into a nested
 * BodyNewRegisterAreaApp kept as app.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewRegisterArea

class BodyNewRegisterAreaClientDetails(version:String, compilation:String, device_os_version:String, device_model:String, device_manufacturer:String, device_id:String, device_name:String){
    private val device_os_version = device_os_version
    private val device_model = device_model
    private val device_manufacturer = device_manufacturer
    private val device_id = device_id
    private val device_name = device_name
    private val app = BodyNewRegisterAreaApp(version,compilation)
    /**
     * device_os is always set to android, not taken from a parameter.
     */
    private val device_os="android"

}
