/*
 * Holds the nullable car id, car model and name of the current service's driver.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CurrentService

class ResponseCurrentServiceDriver {
    val car_id: String? = null;
    val car_model: String? = null;
    val name: String? = null;
}
