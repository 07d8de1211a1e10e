/*
 * Wraps android.util.Log so that debug, error, info and stack-trace output is written only when
 * Config.API_URL equals none of seven Environments.API URLs, and every tag gains an "[APP]"
 * prefix.
 */
package com.sysania.shotl.Utils

import com.sysania.shotl.Domain.Model.Entities.Environments

class Log {
    companion object {

        /**
         * Debugs log debug
         *
         * @param tag Tag
         * @param msg Msg
         */
        fun d(tag: String, msg: String) {
            // The same seven-URL check is repeated in all four methods, so adding or removing an
            // environment means editing each of them.
            if (Config.API_URL != Environments.API.PRO.url && Config.API_URL != Environments.API.VW.url && Config.API_URL != Environments.API.TMB.url && Config.API_URL != Environments.API.SHUTTLEME.url&& Config.API_URL != Environments.API.FLOWONDEMAND.url && Config.API_URL != Environments.API.MIOBUS.url&& Config.API_URL != Environments.API.WAP.url)
                // For example, tag "Login" is logged as "[APP]Login".
                android.util.Log.d("[APP]" + tag, msg)
        }

        /**
         * Debugs log error
         *
         * @param tag Tag
         * @param msg Msg
         */
        fun e(tag: String, msg: String) {
            if (Config.API_URL != Environments.API.PRO.url && Config.API_URL != Environments.API.VW.url && Config.API_URL != Environments.API.TMB.url && Config.API_URL != Environments.API.SHUTTLEME.url&& Config.API_URL != Environments.API.FLOWONDEMAND.url && Config.API_URL != Environments.API.MIOBUS.url&& Config.API_URL != Environments.API.WAP.url)
                android.util.Log.e("[APP]" + tag, msg)
        }

        /**
         * Infos log i
         *
         * @param tag Tag
         * @param msg Msg
         */
        fun i(tag: String, msg: String) {
            if (Config.API_URL != Environments.API.PRO.url && Config.API_URL != Environments.API.VW.url && Config.API_URL != Environments.API.TMB.url && Config.API_URL != Environments.API.SHUTTLEME.url&& Config.API_URL != Environments.API.FLOWONDEMAND.url && Config.API_URL != Environments.API.MIOBUS.url&& Config.API_URL != Environments.API.WAP.url)
                android.util.Log.i("[APP]" + tag, msg)
        }

        /**
         * Gets stack trace string
         *
         * @param e Exception
         */
        fun getStackTraceString(e: Exception) {
            if (Config.API_URL != Environments.API.PRO.url && Config.API_URL != Environments.API.VW.url && Config.API_URL != Environments.API.TMB.url && Config.API_URL != Environments.API.SHUTTLEME.url&& Config.API_URL != Environments.API.FLOWONDEMAND.url && Config.API_URL != Environments.API.MIOBUS.url&& Config.API_URL != Environments.API.WAP.url)
                android.util.Log.e("[APP]", android.util.Log.getStackTraceString(e))
        }
    }
}
