package com.sysania.shotl.Data.DataManager.API.Calls.PrebookingTimeRanges

interface ITimeRangeCall<P, R> {

    interface Callback<R> {
        fun onTimeRangesSuccess(responseTimeRange: R)
        fun onTimeRangesError()
    }

    /**
     * date is passed to the request body unchanged as a string.
     */
    fun execute(date: P, callback: Callback<R>)

}
