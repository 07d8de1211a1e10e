/*
 * One bookmark with a name and a position.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.GeneralResponseCoordinates

class ResponseLoginProfileBookmark {
    /**
     * This is the Responses-level coordinates type, not the Location one.
     */
    var geo: GeneralResponseCoordinates? = null
        private set
    var name: String? = null
        private set
}
