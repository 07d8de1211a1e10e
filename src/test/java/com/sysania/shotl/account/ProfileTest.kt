/*
 * Checks the account screens that change what the server stores for a user: accepting new terms,
 * the profile form and the push notification switches. Each test signs in against the stub backend
 * and drives the activity under Robolectric. It then reads the result back through a fresh login,
 * so a change only counts once the server returns it. The terms tests start from an account whose
 * terms are marked unaccepted, which makes MainActivity start NewTermsAndConditionsActivity.
 */
package com.sysania.shotl.account

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Switch
import android.widget.TextView
import android.webkit.WebView
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLoginNotifications
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Presentation.View.Activities.AcceptTermsAndConditionsActivity
import com.sysania.shotl.Presentation.View.Activities.MainActivity
import com.sysania.shotl.Presentation.View.Activities.NewTermsAndConditionsActivity
import com.sysania.shotl.Presentation.View.Activities.NotificationsActivity
import com.sysania.shotl.Presentation.View.Activities.ProfileActivity
import com.sysania.shotl.R
import com.sysania.shotl.ShotlTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** Jobs 6, 8 and 10: new terms, the profile, the notification settings. */
class ProfileTest : ShotlTest() {

    /**
     * Pulls from Robolectric's queue of started intents until nextStartedActivity returns null,
     * giving class names in start order; reading also empties the queue, which the second terms
     * test relies on.
     */
    private fun startedActivities() = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()

    @Test
    fun newTermsAreAcceptedEvenAfterTheSessionExpiredAndMainOpensAgain() {
        // Marking the demo account's terms unaccepted on the backend is what sends Main to the new
        // terms screen.
        backend.setTermsAccepted(StubBackend.DEMO_EMAIL, false)
        signIn()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        follow(NewTermsAndConditionsActivity::class.java).findViewById<Button>(R.id.btnReviewTerms).performClick()
        val accept = follow(AcceptTermsAndConditionsActivity::class.java)
        // The terms page must come from the backend's docs path for Android; the rest of the query
        // is not fixed here.
        assertTrue(shadowOf(accept.findViewById<WebView>(R.id.webViewTerms)).lastLoadedUrl.startsWith(backend.baseUrl + "docs/terms?os=android"))

        // Accept without the box ticked does nothing; with it, an expired session is renewed first.
        accept.findViewById<Button>(R.id.btnAccept).performClick()
        // After a click with the box unticked, the checkbox text must be red.
        assertEquals(Color.RED, accept.findViewById<CheckBox>(R.id.checkbox_terms).currentTextColor)
        // Expiring sessions on the backend means the accept call meets an expired session, which
        // has to be renewed before the terms can be stored.
        backend.expireSessions()
        accept.findViewById<CheckBox>(R.id.checkbox_terms).isChecked = true
        accept.findViewById<Button>(R.id.btnAccept).performClick()
        follow(MainActivity::class.java)
        // Checked both in the app's cached profile and in a fresh server login, so acceptance is
        // recorded on both sides.
        assertTrue(UCUser.profile!!.termsAccepteds)
        assertTrue(login().data!!.terms_accepted)
    }

    @Test
    fun notNowClosesTheNewTermsForTheRestOfTheDay() {
        backend.setTermsAccepted(StubBackend.DEMO_EMAIL, false)
        signIn()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val terms = follow(NewTermsAndConditionsActivity::class.java)
        terms.findViewById<Button>(R.id.btnNotNow).performClick()
        // Not now finishes the terms screen without accepting anything.
        assertTrue(terms.isFinishing)

        // Discards the activities started so far, so the next check sees only what the second Main
        // start launches.
        startedActivities()
        Robolectric.buildActivity(MainActivity::class.java).setup()
        // The server still reports the terms as unaccepted, so only the app's own record of Not
        // now can keep Main from opening them again.
        assertTrue(NewTermsAndConditionsActivity::class.java.name !in startedActivities())
    }

    @Test
    fun theProfileSavesNameEmailAvatarAndWheelchairOnTheServerAndShowsThemAgain() {
        signIn()
        var profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val name = profile.findViewById<EditText>(R.id.profileFullName)
        // The form starts filled from the signed-in profile.
        assertEquals(StubBackend.DEMO_NAME, name.text.toString())
        name.setText("")
        profile.findViewById<Button>(R.id.btnUpdate).performClick()
        // An empty full name is refused with the invalid_input message, which names the field.
        waitUntil("the empty-field message") { app.getString(R.string.invalid_input, app.getString(R.string.full_name)) in texts(profile) }

        // A new picture alone is an update.
        name.setText(StubBackend.DEMO_NAME)
        profile.findViewById<View>(R.id.btnEditImage).performClick()
        // The edit button starts an activity for a result; that intent is answered with an 8 by 8
        // bitmap under the data extra.
        val picker = shadowOf(profile).nextStartedActivityForResult.intent
        shadowOf(profile).receiveResult(picker, Activity.RESULT_OK,
                Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)))
        // With the name restored, only the picture differs from the saved profile, and that alone
        // must count as an update.
        profile.findViewById<Button>(R.id.btnUpdate).performClick()
        val pictureSaved = shownDialog()
        assertEquals(app.getString(R.string.profile_updated_successfully), pictureSaved.findViewById<TextView>(R.id.alertTitle).text.toString())
        // button3 is the AlertDialog's neutral button.
        pictureSaved.findViewById<View>(android.R.id.button3).performClick()
        // The avatar URL comes from a fresh login, which proves the picture reached the server.
        assertTrue(login().data!!.profile!!.avatar!!.avatar_url!!.isNotEmpty())

        name.setText("Demo Renamed")
        profile.findViewById<EditText>(R.id.profileEmail).setText("renamed@shotl.test")
        profile.findViewById<Button>(R.id.btnUpdate).performClick()
        // Waits for a dialog other than the earlier one, which stays the latest until the update
        // answers.
        waitUntil("the profile update") { ShadowDialog.getLatestDialog().let { it !== pictureSaved && it.isShowing } }
        val updated = ShadowDialog.getLatestDialog()
        updated.findViewById<View>(android.R.id.button3).performClick()
        // The wheelchair button saves on its own and reports with a new dialog, told apart from
        // the previous one by identity.
        profile.findViewById<View>(R.id.btn_wheelchair).performClick()
        waitUntil("the wheelchair update") { ShadowDialog.getLatestDialog().let { it !== updated && it.isShowing } }

        // Logging in with the new email shows the email change reached the server's credentials as
        // well as the profile.
        val saved = login("renamed@shotl.test", StubBackend.DEMO_PASSWORD).data!!.profile!!
        assertEquals("Demo Renamed", saved.fullname)
        assertTrue(saved.avatar!!.avatar_url!!.isNotEmpty())
        assertTrue(saved.wheelchair)

        // A fresh activity reads the stored profile again, so its header and email field must show
        // the renamed values.
        profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        assertEquals("Demo Renamed", profile.findViewById<TextView>(R.id.textFullName).text.toString())
        assertEquals("renamed@shotl.test", profile.findViewById<EditText>(R.id.profileEmail).text.toString())
    }

    @Test
    fun eachNotificationSwitchIsSavedOnTheServerAndShownAgainAfterTheNextLogin() {
        signIn()
        val screen = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        // The switch order matches the order in flags() and in the UCUser check, so all three
        // lists compare item by item.
        val switches = listOf(R.id.switch_arrived, R.id.switch_arrive_soon, R.id.switch_no_show, R.id.switch_next_to_dropoff, R.id.switch_booking_on_way)
        fun ResponseLoginNotifications.flags() = listOf(arrived, arrive_soon, no_show, next_to_dropoff, booking_on_way)
        // All five notifications start on for the demo account.
        val expected = mutableListOf(true, true, true, true, true)
        assertEquals(expected, switches.map { screen.findViewById<Switch>(it).isChecked })
        // Every switch off, then "next to dropoff" on again; each change is waited for on the server.
        for (i in switches.indices + 3) {
            screen.findViewById<Switch>(switches[i]).performClick()
            expected[i] = !expected[i]
            // Each flip is confirmed by a fresh login before the next click, so the saves never
            // overlap.
            waitUntil("switch $i saved") { login().data!!.notifications!!.flags() == expected }
        }
        // The app's own cached settings must match what the server holds.
        assertEquals(expected, UCUser.pushNotifications!!.let { listOf(it.isArrive, it.isArrivedSoon, it.isNoShow, it.isNextToDropoff, it.isBookingOnWay) })

        // Signing in again refreshes the stored user, so the reopened screen must show the
        // server's values rather than the first screen's state.
        signIn()
        val reopened = Robolectric.buildActivity(NotificationsActivity::class.java).setup().get()
        assertEquals(expected, switches.map { reopened.findViewById<Switch>(it).isChecked })
    }
}
