/*
 * Holds eta, etd and timestamp as Long values, each starting at zero.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.ConfirmService

class ResponseConfirmServiceTimes {
    val eta: Long = 0;
    val etd: Long = 0;
    val timestamp: Long = 0;
}
