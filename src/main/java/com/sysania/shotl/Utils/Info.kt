/*
 * Gathers read-only facts about the app build, the device and the current locale, and combines
 * them into request header values. Each nested class reads its values when it is constructed, and
 * Header builds fresh App, Device and Internationalization instances for each piece it needs, so
 * nothing is cached between calls. Device, Internationalization and Header throw
 * NullPointerException when ShotlApplication.appContext is null, so the application context must
 * be set before any of them is created.
 */
package com.sysania.shotl.Utils

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import com.sysania.shotl.BuildConfig
import com.sysania.shotl.ShotlApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class Info {

    class App {
        val versionName: String = BuildConfig.VERSION_NAME
        /**
         * Holds the same build number as versionCode, as text for the user agent.
         */
        val compilation: String = BuildConfig.VERSION_CODE.toString()
        val versionCode: Int = BuildConfig.VERSION_CODE
    }

    class Device {
        val osVersion: String = Build.VERSION.RELEASE
        @SuppressLint("HardwareIds")
        val id: String = Settings.Secure.getString(ShotlApplication.appContext?.contentResolver ?: throw NullPointerException(), Settings.Secure.ANDROID_ID) ?: ""
        val api: Int = Build.VERSION.SDK_INT
        val name: String = Build.DEVICE
        val model: String = Build.MODEL
        val manufacturer: String = Build.MANUFACTURER
    }

    class Internationalization {
        val locale: Locale
            get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                /**
                 * From API 24 the first entry of the configuration's locale list is used; older
                 * versions read the single configuration locale.
                 */
                ShotlApplication.appContext?.resources?.configuration?.locales?.get(0) ?: throw NullPointerException()
            else
                ShotlApplication.appContext?.resources?.configuration?.locale ?: throw NullPointerException()
        /**
         * Computed once at construction from the locale's string form, such as "es_ES".
         */
        val country: String = StringManagement.getCountryCode(this.locale.toString())
        /**
         * Read from the JVM default locale, not from the context configuration used for locale, so
         * the two can differ.
         */
        val language: String = Locale.getDefault().language
        val timezone: String
            get() {
                // The calendar only supplies the current instant; the "Z" pattern below formats it
                // in the formatter's default time zone, so the result is the device's present
                // offset, daylight saving included.
                val tz = Calendar.getInstance(TimeZone.getTimeZone("GMT"), Locale.getDefault())
                val currentLocalTime = tz.time
                val date = SimpleDateFormat("Z")
                // The hours lose a leading zero and whole hours their minutes. For example, "+0100"
                // becomes "GMT+1" and "+0530" "GMT+5:30".
                return "GMT" + date.format(currentLocalTime).replace("^([+-])0?(\\d+)(\\d\\d)$".toRegex(), "$1$2:$3").removeSuffix(":00")
            }
    }

    class Header {
        /**
         * Produces text of the form "APP/versionName (package; versionCode) android/release(api)
         * model/manufacturer okhttp3/3.10.0".
         */
        val userAgent: String = Config.APP + '/' + App().versionName + " (" + (ShotlApplication.appContext ?: throw NullPointerException()).packageName + "; " + App().compilation + ") android/" + Device().osVersion + '(' + Device().api + ") " + Device().model + '/' + Device().manufacturer + " okhttp3/3.10.0"
        /**
         * Joins language and country with a hyphen, for example "es" and a country code giving
         * "es-" plus that code.
         */
        val acceptanceLanguage: String = Info.Internationalization().language + "-" + Info.Internationalization().country
    }
}
