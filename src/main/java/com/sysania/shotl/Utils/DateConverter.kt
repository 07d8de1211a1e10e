package com.sysania.shotl.Utils

import android.annotation.SuppressLint
import com.sysania.shotl.Domain.UseCases.UCUser
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class DateConverter : Date() {

    companion object {
        /**
         * Gets date by timestamp and format and timezone
         * Note: Introducing timezone not mandatory
         *
         * @param timestamp Timestamp
         * @param format Format
         * @param timezone Timezone
         * @return String : date with format
         */
        @SuppressLint("SimpleDateFormat")
        fun getDateByTimestampAndFormatAndTimezone(timestamp: Long, format: String, timezone: String? = UCUser.area?.timezone ?: "Europe/Madrid"): String {
            // The default timezone is evaluated on every call, so a change to UCUser.area applies
            // from the next call on; with no area it is "Europe/Madrid".
            val sdf = SimpleDateFormat(format)
            // Java's TimeZone.getTimeZone returns GMT for an ID it does not recognise, so an
            // unknown timezone string formats in GMT.
            sdf.timeZone = TimeZone.getTimeZone(timezone)
            // Timestamps are in seconds and Date takes milliseconds. For example, 60 becomes 60000
            // ms, one minute past the epoch.
            return sdf.format(Date(timestamp * 1000))
        }

        /**
         * Gets date by timestamp and dateFormat and locale and timezone
         * Note: Introducing locale and timezone not mandatory
         *
         * @param timestamp Timestamp
         * @param dateFormat Dateformat
         * @param locale Locale
         * @param timezone Timezone
         * @return String : date according to dateFormat and locale and timezone
         */
        fun getDateByTimestampAndDateFormatAndLocaleAndTimezone(timestamp: Long, dateFormat: Int, locale: Locale = Info.Internationalization().locale, timezone: String? = UCUser.area?.timezone ?: "Europe/Madrid"): String {
            val date = Date(timestamp * 1000)
            val dateFormatter = DateFormat.getDateInstance(dateFormat, locale)
            dateFormatter.timeZone = TimeZone.getTimeZone(timezone)
            return dateFormatter.format(date)
        }

        /**
         * Gets timestamp by date and format and timezone
         * Note: Introduction timezone thirdparameter not mandatory
         *
         * @param date Date
         * @param format Format
         * @param timezone Timezone
         * @return Long : timestamp
         */
        @SuppressLint("SimpleDateFormat")
        fun getTimestampByDateAndFormatAndTimezone(date: String, format: String, timezone: String? = UCUser.area?.timezone ?: "Europe/Madrid"): Long {
            val sdf = SimpleDateFormat(format)
            sdf.timeZone = TimeZone.getTimeZone(timezone)
            return try {
                val mDate: Date = sdf.parse(date)
                // Converts back to whole seconds, matching the seconds the other methods take. For
                // example, 1500 ms gives 1.
                mDate.time / 1000
            } catch (e: ParseException) {
                e.printStackTrace()
                // Text that does not match the format returns 0, the same value the epoch itself
                // gives.
                0
            }

        }

        /**
         * Converts date
         *
         * @param date Date
         * @param from From
         * @param to To
         * @return String
         */
        @SuppressLint("SimpleDateFormat")
        fun convertDate(date: String, from: String, to: String): String {
            // Starts as the input so that a parse failure returns the original string unchanged.
            var dateConverted = date
            // Neither formatter sets a timezone, so both use the device default and the wall-clock
            // time carries over unshifted.
            val sdf1 = SimpleDateFormat(from)
            val sdf2 = SimpleDateFormat(to)
            try {
                dateConverted = sdf2.format(sdf1.parse(date))
            } catch (e: ParseException) {
                Log.getStackTraceString(e)
            }

            return dateConverted
        }

        /**
         * Gets hour by seconds of day
         *
         * @param seconds Seconds
         * @return String : seconds converted to hours and minutes in format HH:MM
         */
        fun getHourBySecondsOfDay(seconds: Long): String {
            val hours = addZeroIfItIsLessThanTen(TimeUnit.SECONDS.toHours(seconds))
            // Minutes within the hour are total minutes minus whole hours times 60, and leftover
            // seconds are dropped. For example, 3725 s gives 1 h and 62 - 60 = 2, so "01:02".
            // Hours do not wrap: 90000 s gives "25:00".
            val minutes = addZeroIfItIsLessThanTen(TimeUnit.SECONDS.toMinutes(seconds) - TimeUnit.SECONDS.toHours(seconds) * 60)
            return "$hours:$minutes"
        }

        /**
         * Adds zero if it is less than ten
         *
         * @param number Number
         * @return String : number string, add previously zero if less than ten
         */
        private fun addZeroIfItIsLessThanTen(number: Long): String {
            var data = number.toString()
            // Only one zero is prepended, so 0–9 become two digits and larger numbers are left as
            // they are.
            if (number < 10) {
                data = "0$number"
            }
            return data
        }
    }

}
