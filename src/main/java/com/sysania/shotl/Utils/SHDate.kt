package com.sysania.shotl.Utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Dates for the device: every timestamp here is in seconds, in the device's timezone.
 */
object SHDate {

    fun getNowInTimestamp(): Long = System.currentTimeMillis() / 1000

    /**
     * Today at 00:00.
     */
    fun getTimeWithoutHours(): Long = startOfDay(Date()).timeInMillis / 1000

    fun isToday(timestamp: Long): Boolean = getTimeWithoutHours() == startOfDay(Date(timestamp * 1000)).timeInMillis / 1000

    fun getHourByTimestamp(timestamp: Long): String = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(timestamp * 1000))

    fun getDateByCountryFromTimestamp(timestamp: Long, country: String): String = dateFormat(country).format(Date(timestamp * 1000))

    /**
     * month is zero-based, as in Calendar.MONTH.
     */
    fun getDateByCountryFromDayMonthYear(day: Int, month: Int, year: Int, country: String): String {
        val calendar = Calendar.getInstance()
        calendar.clear()
        calendar.set(year, month, day)
        return dateFormat(country).format(calendar.time)
    }

    /**
     * Reads a date written by getDateByCountry...; text that is not such a date gives 0.
     */
    fun getTimestampByDateAndLocale(date: String, country: String): Long = try {
        (dateFormat(country).parse(date)?.time ?: 0L) / 1000
    } catch (e: ParseException) {
        0L
    }

    /**
     * Whole years from start to end.
     */
    fun getDiffYears(start: Date, end: Date): Int {
        val from = Calendar.getInstance().apply { time = start }
        val to = Calendar.getInstance().apply { time = end }
        var years = to.get(Calendar.YEAR) - from.get(Calendar.YEAR)
        if (to.get(Calendar.DAY_OF_YEAR) < from.get(Calendar.DAY_OF_YEAR)) years--
        return years
    }

    /**
     * The United States write the month first; every other country the day.
     */
    private fun dateFormat(country: String) =
            SimpleDateFormat(if (country.equals("US", true)) "MM/dd/yyyy" else "dd/MM/yyyy", Locale.getDefault()).apply { isLenient = false }

    private fun startOfDay(date: Date): Calendar = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
}
