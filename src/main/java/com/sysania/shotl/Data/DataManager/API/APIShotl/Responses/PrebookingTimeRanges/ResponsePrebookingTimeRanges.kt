/*
 * Holds time ranges and an optional error. Success depends only on error being null, so
 * time_ranges may still be null.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.PrebookingTimeRanges

import com.sysania.shotl.Data.DataManager.API.APIShotl.ShotlNewAPIError

class ResponsePrebookingTimeRanges {
    var time_ranges: List<ResponsePrebookingTimeRangesTimes>? = null
        private set
    var error: ShotlNewAPIError? = null
        private set

    val isSuccess: Boolean
        get() = this.error == null

}
