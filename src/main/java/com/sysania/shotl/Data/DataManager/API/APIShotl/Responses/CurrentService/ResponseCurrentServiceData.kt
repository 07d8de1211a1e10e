/*
 * Describes the current service: driver, vehicle, passenger count, numeric status, service string
 * and four locations (start, pickup, dropoff, end), which all share one location type.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CurrentService

class ResponseCurrentServiceData {
    val driver: ResponseCurrentServiceDriver? = null;
    val dropoff: ResponseCurrentServiceLocation? = null;
    val end: ResponseCurrentServiceLocation? = null;
    val passengers: Int = 0;
    val pickup: ResponseCurrentServiceLocation? = null;
    val service: String? = null;
    val service_times: ResponseCurrentServiceTimes? = null;
    val start: ResponseCurrentServiceLocation? = null;
    val status: Int = 0;
    val vehicle: String? = null;
}
