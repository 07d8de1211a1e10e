/*
 * Checks what LoadingActivity does when a previous session left a user stored: it logs in again,
 * compares the stored build with the backend's latest and minimum builds, then opens MainActivity
 * or shows a dialog or message. storeUser sets up the stored state each test starts from.
 * restoreVersions puts the backend's build settings back to 95 and 0 after every test so the next
 * test starts from them.
 */
package com.sysania.shotl.account

import android.content.Context
import android.net.ConnectivityManager
import android.widget.TextView
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Entities.User
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Presentation.View.Activities.LoadingActivity
import com.sysania.shotl.Presentation.View.Activities.MainActivity
import com.sysania.shotl.R
import com.sysania.shotl.ShotlTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** Job 1: LoadingActivity with a stored user logs in again, checks the version and opens Main. */
class StartupTest : ShotlTest() {

    /** The user a previous session left stored: credentials and the backend in use. */
    private fun storeUser(password: String = StubBackend.DEMO_PASSWORD) {
        UCUser.storeUser(StubBackend.DEMO_EMAIL, password, User(push_token = "push-U1"))
        SHUserManager.setUrlEnvironment(backend.baseUrl)
        // Against this build, latestBuild 96 with minBuild 0 gives the optional offer, while
        // minBuild 96 makes the update mandatory.
        SHUserManager.storeBuild(95)
    }

    @After
    fun restoreVersions() {
        backend.settings.latestBuild = 95
        backend.settings.minBuild = 0
    }

    @Test
    fun aStoredUserIsLoggedInAgainAndANewerVersionIsOfferedOnceBeforeMain() {
        storeUser()
        backend.settings.latestBuild = 96
        Robolectric.buildActivity(LoadingActivity::class.java).setup()
        assertEquals(app.getString(R.string.new_version_available), dialogMessage())
        // A non-empty session shows the login happened before the dialog was answered.
        assertNotEquals("", SHUserManager.getUserSession())
        assertEquals("Demo Passenger", UCUser.profile?.fullname)
        // button1 is the dialog's positive button.
        shownDialog().findViewById<TextView>(android.R.id.button1).performClick()
        follow(MainActivity::class.java)
        // Answering stores the offered build, 96, which is why the next start is not offered it
        // again.
        assertEquals(96, SHUserManager.getBuild())

        // The same build is not offered again: the next start goes straight to Main.
        ShadowDialog.reset()
        // With the dialog record reset, any dialog from this start would show up as the latest.
        Robolectric.buildActivity(LoadingActivity::class.java).setup()
        // peek rather than next, so the queue is read without being drained.
        waitUntil("Main") { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertEquals(null, ShadowDialog.getLatestDialog())
    }

    @Test
    fun offlineShowsTheRetrySnackbarWhichLogsInOnceOnline() {
        storeUser()
        val cm = shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
        // The current network info is kept so it can be restored; clearing the active network then
        // makes the device look offline.
        val online = (app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        cm.setActiveNetworkInfo(null)
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        waitUntil("the retry snackbar") { app.getString(R.string.error_network) in texts(loading) }
        // No login happened offline, so the session is still empty.
        assertEquals("", SHUserManager.getUserSession())

        cm.setActiveNetworkInfo(online)
        // Retry is clicked by its visible text.
        click(loading, app.getString(R.string.retry))
        follow(MainActivity::class.java)
        assertTrue(SHUserManager.getUserSession().isNotEmpty())
    }

    @Test
    fun aMandatoryUpdateShowsItsDialogAndAWrongStoredPasswordTheServerMessage() {
        storeUser()
        backend.settings.minBuild = 96
        Robolectric.buildActivity(LoadingActivity::class.java).setup()
        // error_api_144 is the message expected for a mandatory update.
        assertEquals(app.getString(R.string.error_api_144), dialogMessage())
        // Reset so the wrong-password run below is not stopped by the update check first.
        backend.settings.minBuild = 0

        storeUser(password = "wrong")
        val loading = Robolectric.buildActivity(LoadingActivity::class.java).setup().get()
        // The server's own error text must appear on the loading screen.
        waitUntil("the server's message") { "The password is not correct" in texts(loading) }
    }
}
