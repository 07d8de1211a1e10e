package com.sysania.shotl.Domain.Model.Entities

import java.util.ArrayList

/**
 * Entity holding prebooking days and a pickup time range.
 */
data class PickupTimeRange(
        var start: String? = null,
        var end: String? = null,
        var prebookingDays: ArrayList<PrebookingDay>? = null) {
}
