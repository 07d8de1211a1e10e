/*
 * Wraps the nullable service string inside a check-service reply's data.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CheckService

class ResponseCheckServiceData {
    val service: String? = null;
}
