/*
 * Holds an error's code, tag and message, each defaulting to an empty string.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl

class ShotlNewAPIError {

    var code: String = ""

    val tag: String = ""

    val message: String = ""
}
