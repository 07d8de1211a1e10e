/*
 * Groups the confirm-service data: a count of available requests, the driver's details and service
 * times.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ConfirmService

class ResponseConfirmServiceData {
    val available_requests: Int = 0;
    val driver: ResponseConfirmServiceDriver? = null;
    val service_times: ResponseConfirmServiceTimes? = null;

}
