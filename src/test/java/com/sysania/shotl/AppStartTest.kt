/*
 * Drives the installed app from its launcher intent through real activities against the
 * StubBackend that ShotlTest starts once and resets before each test. Each test builds its first
 * activity with Robolectric, then uses follow to wait for the intent the app fires and to start
 * that screen, so the test moves only where the app itself navigates. Each screen reached is
 * printed with the texts it shows.
 */
package com.sysania.shotl

import android.Manifest
import android.widget.Button
import android.widget.EditText
import com.google.android.gms.maps.SupportMapFragment
import com.sysania.shotl.Presentation.View.Activities.LaunchXShuttleActivity
import com.sysania.shotl.Presentation.View.Activities.LoadingActivity
import com.sysania.shotl.Presentation.View.Activities.LoginActivity
import com.sysania.shotl.Presentation.View.Activities.MainActivity
import com.sysania.shotl.Presentation.View.Fragments.MainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import org.junit.Test
import org.robolectric.Robolectric

/**
 * The app as Android starts it: the manifest's launcher intent, with the manifest's Application.
 * Each screen it reaches is printed with its texts.
 */
class AppStartTest : ShotlTest() {

    @Test
    fun withNoStoredUserTheLauncherReachesTheLaunchScreen() {
        // The activities below run under this Application, so the launch path runs with the
        // manifest's app object.
        assertEquals(ShotlApplication::class.java, app.javaClass)
        val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // startClean has deleted any stored user, so LoadingActivity is expected to move on to
        // LaunchXShuttleActivity, which follow waits for for up to ten seconds.
        assertEquals(LoadingActivity::class.java.name, launcher.component!!.className)

        val loading = Robolectric.buildActivity(LoadingActivity::class.java, launcher).setup().get()
        println("screen: LoadingActivity ${texts(loading)}")
        val launch = follow(LaunchXShuttleActivity::class.java)
        println("screen: LaunchXShuttleActivity ${texts(launch)}")
    }

    @Test
    fun loggingInWithTheDemoAccountReachesMainWithTheServiceAreaOnTheMap() {
        // Both location permissions are granted before any activity starts, so the flow does not
        // meet a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val launch = Robolectric.buildActivity(LaunchXShuttleActivity::class.java).setup().get()
        launch.findViewById<Button>(R.id.btn_login).performClick()
        val login = follow(LoginActivity::class.java)
        login.findViewById<EditText>(R.id.username_edittext).setText(StubBackend.DEMO_EMAIL)
        login.findViewById<EditText>(R.id.password_edittext).setText(StubBackend.DEMO_PASSWORD)
        // The click sends the login to the backend; its answer arrives through the main looper,
        // which follow's waitUntil keeps running until MainActivity is started.
        login.findViewById<Button>(R.id.btn_login).performClick()

        val main = follow(MainActivity::class.java)
        println("screen: MainActivity ${texts(main)}")
        val fragment = main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        val map = fragment.childFragmentManager.findFragmentById(R.id.main_map) as SupportMapFragment
        // giveFix reports the service area's centre through LocationManager; the wait below passes
        // only once the map holds at least one polygon.
        giveFix()
        waitUntil("the service area on the map") { map.getMapIfReady()?.polygons?.isNotEmpty() == true }
        // Markers are checked only after the polygon is there, so they are not checked on an empty
        // map.
        assertTrue(map.getMapIfReady()!!.markers.isNotEmpty())
    }
}
