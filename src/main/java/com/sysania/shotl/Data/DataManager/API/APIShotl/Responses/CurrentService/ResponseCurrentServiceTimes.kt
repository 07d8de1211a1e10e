/*
 * Holds eta, etd and timestamp as Long values, plus stb as an Int.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CurrentService

class ResponseCurrentServiceTimes {
    val eta: Long = 0;
    val etd: Long = 0;
    val stb: Int = 0;
    val timestamp: Long = 0;
}
