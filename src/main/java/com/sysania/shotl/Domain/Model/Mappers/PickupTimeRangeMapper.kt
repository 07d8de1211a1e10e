/*
 * Pivots a day-by-slot time-range response into a slot-by-day list. There is one PickupTimeRange
 * per slot of the first day, and each one collects, from every day, the PrebookingDay at the same
 * slot position.
 */
package com.sysania.shotl.Domain.Model.Mappers

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.TimeRanges.ResponseTimeRanges
import com.sysania.shotl.Domain.Model.Entities.PickupTimeRange
import com.sysania.shotl.Domain.Model.Entities.PrebookingDay
import com.sysania.shotl.Utils.DateConverter

class PickupTimeRangeMapper{

    companion object {
        fun transform(responseTimeRanges: ResponseTimeRanges): List<PickupTimeRange> {
            // A null or empty data list throws at data!![0] before any range is built.
            val ranges = ArrayList<PickupTimeRange>()

            // The time slots of the first day define the list of ranges
            for (time in 0 until responseTimeRanges.data!![0].times!!.size) {
                val range = PickupTimeRange()
                range.start = responseTimeRanges.data!![0].times!![time].start
                range.end = responseTimeRanges.data!![0].times!![time].end
                range.prebookingDays = ArrayList()
                ranges.add(range)
            }

            // Each day's slot is appended to the range at the same position
            for (day in 0 until responseTimeRanges.data!!.size) {
                for (time in 0 until responseTimeRanges.data!![day].times!!.size) {
                    val id = responseTimeRanges.data!![day].times!![time].id
                    val fullDay = responseTimeRanges.data!![day].day
                    val labelDay = DateConverter.convertDate(fullDay ?: "", "yyyyMMdd", "EEE\ndd")
                    val available = responseTimeRanges.data!![day].times!![time].available
                    val prebookingDay = PrebookingDay(id, fullDay, labelDay, available)
                    // The list is changed in place, so assigning it back stores the same list.
                    val originalDays = ranges[time].prebookingDays
                    originalDays!!.add(prebookingDay)
                    ranges[time].prebookingDays = originalDays
                }
            }
            return ranges
        }

    }

}
