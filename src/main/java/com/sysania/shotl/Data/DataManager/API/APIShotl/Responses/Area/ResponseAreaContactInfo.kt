/*
 * Read-only contact fields, each defaulting to an empty string.
 */
package com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Area

class ResponseAreaContactInfo {
    val telephone: String = ""
    val email: String =""
    val contact_times: String = ""
}
