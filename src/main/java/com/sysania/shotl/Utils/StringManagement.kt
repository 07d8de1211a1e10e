package com.sysania.shotl.Utils

object StringManagement {

    private val TAG = StringManagement::class.java.simpleName

    /**
     * Helper method that returns the country code from the given "_"-separated locale string,
     * or "US" when there is no second part
     *
     * @param country is the string that needs to be converted for the country code
     * @return is the string country code to be returned
     */
    fun getCountryCode(country: String): String {
        // dropLastWhile strips trailing empty tokens, so "en_" becomes ["en"]. Example: "de_DE"
        // gives "DE", "en_US_POSIX" gives "US".
        val tokens = country.split("_").dropLastWhile { it.isEmpty() }.toTypedArray()
        var code = "US"
        try {
            // With fewer than two tokens, as for "en", the index fails and "US" stays.
            code = tokens[1]
        } catch (e: Exception) {
        }

        return code
    }
    /**
     * Helper method that removes all "." characters from the given string
     *
     * @param word
     * @return String without "." characters
     */
    fun removePoints(word: String): String {
        // replace treats "." literally, not as a regex: "1.234.5" gives "12345".
        return word.replace(".", "")
    }

}
