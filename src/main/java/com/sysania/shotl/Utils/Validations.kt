/*
 * Boolean checks on strings and on an age given as a seconds timestamp, kept in a companion object
 * so callers need no instance.
 */
package com.sysania.shotl.Utils

import java.util.Date

class Validations {
    companion object{
        fun hasMoreThanXcharacters(nCharacters:Int, text:String):Boolean{
            return text.length > nCharacters
        }

        fun hasExactlyXcharacters(nCharacters:Int, text:String):Boolean{
            return text.length == nCharacters
        }

        fun hasAnySpace(text:String):Boolean{
            // Only the plain space character counts, so tabs and other whitespace do not.
            return text.indexOf(' ') >= 0
        }

        fun hasOnlyNumbers(text:String):Boolean{
            // The star quantifier lets an empty string pass as all digits.
            return text.matches("^[0-9]*$".toRegex())
        }

        fun isEmpty(text: String?):Boolean{
            return text == null || text.isEmpty()
        }

        fun isEqual(text1: String, text2:String):Boolean {
            return text1 == text2
        }

        // startAge is a timestamp in seconds
        fun hasMiniumAge(startAge: Long?, minAge:Int?):Boolean{
            // Seconds are multiplied by 1000 because Date takes milliseconds. A null start becomes
            // the epoch, and a null minimum becomes zero, because the elvis operator binds tighter
            // than the comparison.
            return SHDate.getDiffYears(Date((startAge ?: 0L) * 1000), Date()) >= minAge?:0
        }
    }
}
