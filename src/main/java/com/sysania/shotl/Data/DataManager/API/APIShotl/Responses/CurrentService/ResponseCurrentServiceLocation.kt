/*
 * Describes one stop as a nullable address, station string and coordinates; each of the four
 * service locations uses this shape.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.CurrentService

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.GeneralResponseCoordinates

class ResponseCurrentServiceLocation {
    val addr: String? = null;
    val geo: GeneralResponseCoordinates? = null;
    val station: String? = null;
}
