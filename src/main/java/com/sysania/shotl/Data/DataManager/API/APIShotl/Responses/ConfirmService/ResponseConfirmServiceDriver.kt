/*
 * Holds a driver's car id, car model and name, each nullable.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ConfirmService

class ResponseConfirmServiceDriver {
    val car_id: String? = null;
    val car_model: String? = null;
    val name: String? = null;
}
