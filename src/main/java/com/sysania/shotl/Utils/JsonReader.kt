/*
 * Loads a file from the application's assets as a UTF-8 string, returning an empty string when
 * opening or reading throws IOException.
 */
package com.sysania.shotl.Utils

import com.sysania.shotl.ShotlApplication
import java.io.IOException

object JsonReader {

    /**
    * Reads json from file
    *
    * @param file File
    * @return String : json String
    */
    fun readJsonFromFile(file : String) : String? {
        return try {
            val inputStream = ShotlApplication.appContext?.assets?.open(file)
            // If appContext is null, size is null, the buffer has length zero and the result is an
            // empty string rather than null.
            val size = inputStream?.available()
            val buffer = ByteArray(size ?: 0)
            inputStream?.read(buffer)
            inputStream?.close()
            String(buffer, Charsets.UTF_8)
        } catch (ex: IOException) {
            ex.printStackTrace()
            ""
        }
    }
}
