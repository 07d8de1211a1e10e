/*
 * Stores a login through SHUserManager, reads each part back, checks the raw "Shotl"
 * SharedPreferences for the plain values, and then deletes the user. It runs with the Robolectric
 * runner alone, not ShotlTest, so no backend is involved.
 */
package com.sysania.shotl.Data.DataManager.Preferences

import android.content.Context
import org.robolectric.RuntimeEnvironment
import com.sysania.shotl.Domain.Model.Entities.User
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SHUserManagerTest {

    @Test
    fun storedLoginIsKeptEncryptedAndGivenBackToItsOwnUsernameOnly() {
        SHUserManager.storeUser("ana@mail.com", "secret-pass", User(session = "session-1"))

        assertTrue(SHUserManager.userExists())
        assertEquals("ana@mail.com", SHUserManager.getStoredUsername())
        assertEquals("secret-pass", SHUserManager.getStoredPassword("ana@mail.com"))
        // The password is given back only for the username it was stored with; any other username
        // gives null.
        assertNull(SHUserManager.getStoredPassword("other@mail.com"))
        assertEquals("session-1", SHUserManager.getUserSession())
        // Joins every value in the preferences file; neither the plain email nor the plain
        // password may appear in it, so both must be stored in transformed form.
        val stored = RuntimeEnvironment.getApplication()
                .getSharedPreferences("Shotl", Context.MODE_PRIVATE).all.values.joinToString()
        assertFalse(stored.contains("ana@mail.com") || stored.contains("secret-pass"))

        SHUserManager.deleteUser()
        assertFalse(SHUserManager.userExists())
        // After deleteUser the session reads as an empty string rather than null.
        assertEquals("", SHUserManager.getUserSession())
    }
}
