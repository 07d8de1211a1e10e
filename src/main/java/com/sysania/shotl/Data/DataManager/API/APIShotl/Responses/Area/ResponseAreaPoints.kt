/*
 * Holds one nullable array of Double coordinates, settable only internally.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Area

class ResponseAreaPoints {
    var coordinates: Array<Double>? = null
        private set
}
