package com.sysania.shotl.Utils

import java.security.MessageDigest

object Encryption {

    /**
     * Lower-case hex MD5 of the UTF-8 text; null is taken as "".
     */
    @JvmStatic
    fun md5(text: String?): String =
            MessageDigest.getInstance("MD5").digest((text ?: "").toByteArray(Charsets.UTF_8)).joinToString("") { "%02x".format(it) }
}
