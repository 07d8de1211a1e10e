/*
 * Decides whether to show the new terms screen and its later button, reading the profile that
 * UCUser loads from storage. The screen appears only when the terms are not accepted and the later
 * button was not pressed today. The later button is shown when the profile allows it or when no
 * profile is stored.
 */
package com.sysania.shotl.Domain.UseCases

import com.sysania.shotl.Utils.DateConverter
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.SHDate

class UCNewTermsAndConditions {

    // Tag
    private val TAG: String = UCNewTermsAndConditions::class.java.simpleName


    fun haveToShowNewTermsScreen(): Boolean {

        val profile = UCUser.profile
        profile?.let {

            // If lastDayLaterButtonClicked falls on today, this returns false. Pressing later
            // therefore hides the screen until the next day, when isToday turns false.
            if (it.termsAccepteds) {
                return false
            } else {

                val lastDayClicked = it.lastDayLaterButtonClicked
                Log.d(TAG, "[PROFILE] lastDayClicked: " +
                        DateConverter.getDateByTimestampAndFormatAndTimezone(lastDayClicked, "dd/MM/yyyy - HH:mm") +
                        " (is today? " + SHDate.isToday(lastDayClicked) + ")")

                return !SHDate.isToday(lastDayClicked)

            }

        }

        // With no stored profile the screen is never shown.
        return false
    }

    fun haveToShowLaterButton(): Boolean {

        val profile = UCUser.profile
        profile?.let {

            Log.d(TAG, "[PROFILE] can accept later terms? " + it.canAcceptLaterTerms)

            return it.canAcceptLaterTerms

        }

        // With no stored profile the later button defaults to visible.
        return true
    }


}
