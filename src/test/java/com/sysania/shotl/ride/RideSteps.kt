package com.sysania.shotl.ride

import android.Manifest
import android.app.Dialog
import android.os.Looper
import android.widget.TextView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.sysania.shotl.Presentation.View.Activities.ChooseRideActivity
import com.sysania.shotl.Presentation.View.Activities.MainActivity
import com.sysania.shotl.Presentation.View.Fragments.MainFragment
import com.sysania.shotl.PointGeocoder
import com.sysania.shotl.R
import com.sysania.shotl.ShotlTest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend
import java.time.Duration

/** Steps shared by the ride tests (jobs 12-20): the main screen with a fix, points set on its map, rides on the server. */
abstract class RideSteps : ShotlTest() {

    val here = LatLng(StubBackend.AREA_LAT, StubBackend.AREA_LNG)
    /** Two stops of the stand-in's area, far enough apart to be a ride's pickup and dropoff. */
    val catalunya = LatLng(41.3870, 2.1701)
    val sagrada = LatLng(41.4036, 2.1744)

    fun mainMap(main: MainActivity): GoogleMap? =
            (main.supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
                    .childFragmentManager.findFragmentById(R.id.main_map) as SupportMapFragment).getMapIfReady()

    /** Logs in, opens the main screen with location allowed and a fix in the area, and waits for the area on its map. */
    fun openMain(): ActivityController<MainActivity> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        logIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitUntil("the map") { mainMap(main.get()) != null }
        giveFix()
        waitUntil("the area on the map") { mainMap(main.get())!!.polygons.isNotEmpty() }
        return main
    }

    /** The user drags the main map so that [point] lies under the pin; waits for its address in the search box. */
    fun dragMapTo(main: MainActivity, point: LatLng) {
        mainMap(main)!!.performCameraGesture(CameraUpdateFactory.newLatLngZoom(point, 16f))
        val search = main.findViewById<TextView>(R.id.searchText)
        waitUntil("the address under the pin") { search.text.toString() == PointGeocoder.address(point) }
    }

    /** From a fresh main screen: pickup at [from], dropoff at [to], then the choose-ride screen. */
    fun chooseRide(from: LatLng, to: LatLng): ChooseRideActivity {
        val controller = openMain()
        val main = controller.get()
        val action = main.findViewById<TextView>(R.id.actionButton)
        dragMapTo(main, from)
        action.performClick()
        waitUntil("dropoff mode") { action.text.toString() == main.getString(R.string.set_dropoff) }
        dragMapTo(main, to)
        action.performClick()
        controller.pause().stop() // covered by the next screen, as on a device
        return follow(ChooseRideActivity::class.java)
    }

    /** Runs the main looper for [seconds] of its clock (countdowns, the 10 s status polls). */
    fun idleSeconds(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    fun shownDialog(): Dialog {
        waitUntil("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        return ShadowDialog.getLatestDialog()
    }

    fun text(dialog: Dialog, id: Int) = dialog.findViewById<TextView>(id).text.toString()

    // ---- rides made on the stand-in itself, as another device of the same user would

    fun serverSession(): String = backendCall("POST", "login",
            """{"data":{"username":"${StubBackend.DEMO_EMAIL}","password":"${StubBackend.DEMO_PASSWORD}"}}""")
            .getAsJsonObject("data")["session"].asString

    /** Requests and confirms a ride from [from] to [to]; returns the confirm answer's data with the service id added. */
    fun serverRide(session: String = serverSession(), from: LatLng = catalunya, to: LatLng = sagrada): JsonObject {
        fun point(p: LatLng) = """{"addr":"${PointGeocoder.address(p)}","geo":{"type":"Point","coordinates":[${p.latitude},${p.longitude}]}}"""
        val id = backendCall("POST", "service", """{"data":{"session":"$session","start":${point(from)},"end":${point(to)},"passengers":1}}""")
                .getAsJsonObject("data")["service"].asString
        return backendCall("POST", "confirm", """{"data":{"session":"$session","service":"$id"}}""")
                .getAsJsonObject("data").apply { addProperty("service", id) }
    }
}
