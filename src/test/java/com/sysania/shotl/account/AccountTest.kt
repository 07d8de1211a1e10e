/*
 * Drives the account screens (log in, forgotten password, log out, change password) through real
 * activities against StubBackend, moving between screens with follow and reading what each shows
 * with texts. Messages from the server arrive through the main looper, so each one is awaited with
 * waitUntil before the next step. Messages caught by the screen's own checks are awaited with
 * showsAndLeaves, so that consecutive submits are each seen on their own.
 */
package com.sysania.shotl.account

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Presentation.View.Activities.ChangePasswordActivity
import com.sysania.shotl.Presentation.View.Activities.ErrorActivity
import com.sysania.shotl.Presentation.View.Activities.ForgotPasswordActivity
import com.sysania.shotl.Presentation.View.Activities.InsertCodeActivity
import com.sysania.shotl.Presentation.View.Activities.LaunchXShuttleActivity
import com.sysania.shotl.Presentation.View.Activities.LoadingActivity
import com.sysania.shotl.Presentation.View.Activities.LoginActivity
import com.sysania.shotl.Presentation.View.Activities.MainActivity
import com.sysania.shotl.Presentation.View.Activities.ProfileActivity
import com.sysania.shotl.Presentation.View.Activities.ResetPasswordActivity
import com.sysania.shotl.R
import com.sysania.shotl.ShotlTest
import com.sysania.shotl.Utils.Config
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import stubs.backend.StubBackend

/** Jobs 3, 5, 7 and 9: log in, forgotten password, log out, change password. */
class AccountTest : ShotlTest() {

    /**
     * Fills both fields and clicks; the caller waits for whatever the screen does next.
     */
    private fun LoginActivity.submit(email: String, password: String) {
        findViewById<EditText>(R.id.username_edittext).setText(email)
        findViewById<EditText>(R.id.password_edittext).setText(password)
        findViewById<Button>(R.id.btn_login).performClick()
    }

    /**
     * Waits for [message] on [screen], then for it to leave: a snackbar shown while another is up
     * waits behind it, so the next submit's message is shown only once this one has gone.
     */
    private fun showsAndLeaves(what: String, screen: Activity, message: String) {
        waitUntil(what) { message in texts(screen) }
        waitUntil("$what to leave") { message !in texts(screen) }
    }

    @Test
    fun loginChecksItsFieldsBeforeSendingAndShowsTheServersMessageForAWrongPassword() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // Three bad pairs: an empty email, a one-character password, and an email containing a
        // space; each must be refused with the same message.
        for ((email, password) in listOf("" to StubBackend.DEMO_PASSWORD, StubBackend.DEMO_EMAIL to "x", "de mo@shotl.test" to "abcd")) {
            login.submit(email, password)
            showsAndLeaves("the invalid-field message", login, app.getString(R.string.invalid_username_password))
            // Nothing was sent: the login call stores the backend in use just before it goes out.
            assertEquals("", SHUserManager.getUrlEnvironment())
        }
        // Well-formed fields do reach the server; its message for the wrong password is shown, and
        // no user is stored.
        login.submit(StubBackend.DEMO_EMAIL, "wrong")
        waitUntil("the server's message") { "The password is not correct" in texts(login) }
        assertFalse(SHUserManager.userExists())
    }

    @Test
    fun aLoginTheServerCannotAnswerOpensTheErrorScreen() {
        // Points the app at a path the backend does not serve, so the login gets no usable answer
        // and the app opens ErrorActivity.
        System.setProperty("api.url", backend.baseUrl + "gone/")
        try {
            Robolectric.buildActivity(LoginActivity::class.java).setup().get().submit(StubBackend.DEMO_EMAIL, StubBackend.DEMO_PASSWORD)
            follow(ErrorActivity::class.java)
        } finally {
            // Restored in finally, even when follow times out, because one backend serves the
            // whole run and later tests need api.url and Config pointing at it again.
            System.setProperty("api.url", backend.baseUrl)
            Config.setConfigByFlavor()
        }
    }

    @Test
    fun aForgottenPasswordIsResetWithTheEmailedCodeAndTheNewOneLogsIn() {
        val forgot = Robolectric.buildActivity(ForgotPasswordActivity::class.java).setup().get()
        forgot.findViewById<EditText>(R.id.username).setText(StubBackend.DEMO_EMAIL)
        forgot.findViewById<Button>(R.id.btnSendUsername).performClick()
        val insert = follow(InsertCodeActivity::class.java)
        // A code that was not issued is refused first; then the backend's own code for the account
        // is entered.
        insert.findViewById<EditText>(R.id.code).setText("00000")
        insert.findViewById<Button>(R.id.btnSendCode).performClick()
        waitUntil("the wrong-code message") { "The code is not correct" in texts(insert) }
        insert.findViewById<EditText>(R.id.code).setText(backend.resetCode(StubBackend.DEMO_EMAIL))
        insert.findViewById<Button>(R.id.btnSendCode).performClick()
        val reset = follow(ResetPasswordActivity::class.java)
        reset.findViewById<EditText>(R.id.new_password1).setText("fresh123")
        reset.findViewById<EditText>(R.id.new_password2).setText("fresh123")
        reset.findViewById<Button>(R.id.btnAccept).performClick()
        assertEquals(app.getString(R.string.password_updated_successfully), dialogMessage())
        // button3 is an AlertDialog's neutral button; pressing it is expected to lead on to
        // LoginActivity, which follow waits for.
        shownDialog().findViewById<View>(android.R.id.button3).performClick()

        follow(LoginActivity::class.java).submit(StubBackend.DEMO_EMAIL, "fresh123")
        follow(MainActivity::class.java)
        // After logging in with the new password, the stored password is the new one.
        assertEquals("fresh123", SHUserManager.getStoredPassword(StubBackend.DEMO_EMAIL))
    }

    @Test
    fun loggingOutFromTheDrawerEndsTheSessionAndForgetsTheUser() {
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val drawerList = main.findViewById<ExpandableListView>(R.id.list_view_inside_nav)
        // Row 6 is built and asserted to read "log out" before it is clicked, so a reordered
        // drawer fails here instead of clicking another item.
        val row = drawerList.adapter.getView(6, null, drawerList)
        assertEquals(app.getString(R.string.log_out), row.findViewById<TextView>(R.id.nav_item_text).text.toString())
        drawerList.performItemClick(row, 6, 6)
        assertEquals(StubBackend.DEMO_NAME, shownDialog().findViewById<TextView>(R.id.nameUser).text.toString())
        // Confirming in the dialog that shows the user's name ends the session; the app is then
        // expected to return to LaunchXShuttleActivity.
        shownDialog().findViewById<View>(R.id.btnYes).performClick()

        follow(LaunchXShuttleActivity::class.java)
        assertFalse(SHUserManager.userExists())
        assertNull(UCUser.profile)
        // The stored backend address is empty again, as before any login.
        assertEquals("", SHUserManager.getUrlEnvironment())
    }

    @Test
    fun changingThePasswordChecksThePairAndTheNewOneLogsInAtTheNextStart() {
        signIn()
        val profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        profile.findViewById<View>(R.id.profileChangePassword).performClick()
        val change = follow(ChangePasswordActivity::class.java)
        fun submit(old: String, new1: String, new2: String) {
            change.findViewById<EditText>(R.id.password).setText(old)
            change.findViewById<EditText>(R.id.new_password1).setText(new1)
            change.findViewById<EditText>(R.id.new_password2).setText(new2)
            change.findViewById<Button>(R.id.btnUpdate).performClick()
        }
        // The mismatch between the two new passwords is caught on the screen, before anything
        // reaches the server.
        submit(StubBackend.DEMO_PASSWORD, "other123", "other124")
        showsAndLeaves("the mismatch message", change, app.getString(R.string.passwords_do_not_match))
        // A wrong current password does reach the server, and its message is shown.
        submit("wrong", "other123", "other123")
        waitUntil("the server's message") { "The current password is not correct" in texts(change) }
        submit(StubBackend.DEMO_PASSWORD, "other123", "other123")
        assertEquals(app.getString(R.string.password_updated_successfully), dialogMessage())
        shownDialog().findViewById<View>(android.R.id.button3).performClick()

        // After the update dialog the app goes through LoadingActivity to MainActivity, and both
        // steps are followed in that order.
        follow(LoadingActivity::class.java)
        follow(MainActivity::class.java)
        assertTrue(login(StubBackend.DEMO_EMAIL, "other123").isSuccess)
    }
}
