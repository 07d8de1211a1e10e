/*
 * One from/to string pair attached to an API error and inserted into its message by position.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

class ShotlAPIErrorParams {

    var from: String? = null
        private set
    var to: String? = null
        private set

    override fun toString(): String {
        return "ShotlAPIErrorParams{" +
                "from='" + from + '\'' +
                ", to='" + to + '\'' +
                '}'
    }
}
