/*
 * Robolectric tests that drive the app's ride screens against an in-process backend. The tests
 * move the backend's clock forward with backend.advance and change its area settings directly. A
 * test reaches a screen in one of two ways. It can go through the app's own flow: chooseRide, then
 * follow for each activity that opens. Or it can create the ride on the server with serverRide and
 * let the main screen find it through reopenRide. Maps, menus and list rows fill in
 * asynchronously, so the tests wait for them with waitUntil. Map objects are matched to expected
 * points with near, and the server's view of a ride is read back through status and vehicleAt.
 */
package com.sysania.shotl.ride

import android.content.ComponentName
import android.content.pm.ActivityInfo
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.gson.JsonObject
import com.sysania.shotl.Presentation.View.Activities.BookedRideActivity
import com.sysania.shotl.Presentation.View.Activities.ConfirmedCanceledReasonActivity
import com.sysania.shotl.Presentation.View.Activities.ConfirmedRideActivity
import com.sysania.shotl.Presentation.View.Activities.LoadingActivity
import com.sysania.shotl.Presentation.View.Activities.MainActivity
import com.sysania.shotl.Presentation.View.Activities.ReasonCancelActivity
import com.sysania.shotl.Presentation.View.Activities.RequestedRideActivity
import com.sysania.shotl.Presentation.View.Activities.SurveyActivity
import com.sysania.shotl.PointGeocoder
import com.sysania.shotl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AppCompatActivity

/** Jobs 15-19: choose and request a ride, confirm it, follow it to its end, find it again from main, cancel it. */
class RideTest : RideSteps() {

    /** A start and an end near two stops, so each walk to and from the vehicle has a length. */
    private val start = LatLng(41.3880, 2.1690)
    private val end = LatLng(41.4030, 2.1730)
    /**
     * The stops the tests expect the backend to choose for start and end. Route ends and markers
     * are compared to them only through near, so they need to be right to within about 1e-4
     * degrees, not exactly.
     */
    private val pickupStop = LatLng(41.3870, 2.1701)
    private val dropoffStop = LatLng(41.4036, 2.1744)

    /**
     * Looks up the map fragment and waits until it yields a map. Callers can then read markers and
     * polylines without a null check.
     */
    private fun rideMap(activity: AppCompatActivity): GoogleMap {
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        waitUntil("the map") { fragment.getMapIfReady() != null }
        return fragment.getMapIfReady()!!
    }

    /**
     * A distance in degrees, not metres: the larger of the two coordinate differences. For
     * example, start to pickupStop gives |41.3880 - 41.3870| = 0.0010 and |2.1690 - 2.1701| =
     * 0.0011, so 0.0011.
     */
    private fun distance(a: LatLng, b: LatLng) = Math.max(Math.abs(a.latitude - b.latitude), Math.abs(a.longitude - b.longitude))

    /**
     * 1e-4 degrees is roughly 11 m of latitude. Points this close count as the same place, which
     * absorbs rounding between the server, the routes and the markers.
     */
    private fun near(a: LatLng, b: LatLng) = distance(a, b) < 1e-4

    /**
     * Returns the first marker near p, or null if none is. Asserting null is how the tests check
     * that a marker has been removed.
     */
    private fun GoogleMap.markerAt(p: LatLng): Marker? = markers.firstOrNull { near(it.position, p) }

    /**
     * Chooses the fixed start and end, taps the request button, and returns the offer screen that
     * opens.
     */
    private fun requestRide(): RequestedRideActivity {
        chooseRide(start, end).findViewById<View>(R.id.btnShotl).performClick()
        return follow(RequestedRideActivity::class.java)
    }

    /** The main screen finds the user's running ride; its "ride in progress" button opens it. */
    private fun reopenRide(): ConfirmedRideActivity {
        val main = openMain()
        val button = main.get().findViewById<View>(R.id.btn_service_in_progress)
        // The running ride is found asynchronously, so the button can only be pressed once it is
        // shown.
        waitUntil("the ride in progress") { button.isShown }
        button.performClick()
        // Main is paused and stopped before the ride screen is followed, the lifecycle it gets
        // when another screen covers it.
        main.pause().stop()
        return follow(ConfirmedRideActivity::class.java)
    }

    /** The ride as the stand-in tells it (service/status). */
    private fun status(session: String, ride: JsonObject): JsonObject = backendCall("POST", "service/status",
            """{"data":{"session":"$session","service":"${ride["service"].asString}"}}""").getAsJsonObject("data")

    /**
     * The coordinates array is read with index 0 as latitude and index 1 as longitude.
     */
    private fun vehicleAt(status: JsonObject) = status.getAsJsonObject("current_vehicle").getAsJsonObject("position")
            .getAsJsonObject("geo").getAsJsonArray("coordinates").let { LatLng(it[0].asDouble, it[1].asDouble) }

    @Test
    fun requestingARideShowsTheOfferWithItsWalkingDrivingAndWalkingRoutes() {
        val choose = chooseRide(start, end)
        assertTrue(texts(choose).containsAll(listOf(PointGeocoder.address(start), PointGeocoder.address(end),
                choose.getString(R.string.one_passenger))))
        // The offer must name both geocoded addresses and the one-passenger label.
        assertTrue(choose.findViewById<View>(R.id.btnScheduleRide).isShown) // the area's schedule flag reached it
        choose.findViewById<View>(R.id.btnShotl).performClick()

        val map = rideMap(follow(RequestedRideActivity::class.java))
        // Three polylines are expected: a walk to the pickup stop, the drive between the stops,
        // and a walk from the dropoff stop.
        waitUntil("the three routes") { map.polylines.size == 3 }
        val routes = map.polylines.map { it.points.first() to it.points.last() }
        // Each leg is matched by its first and last points, in any order among the map's
        // polylines. The message lists every route found when one is missing.
        for ((from, to) in listOf(start to pickupStop, pickupStop to dropoffStop, dropoffStop to end)) {
            assertTrue("route $from -> $to in $routes", routes.any { near(it.first, from) && near(it.second, to) })
        }
        assertTrue(map.markerAt(pickupStop)!!.title.startsWith("Pickup in "))
        assertTrue(map.markerAt(dropoffStop) != null)
    }

    @Test
    fun theServersRefusalsShowTheirPopups() {
        // Rides are open only while the area's local second of the day is below rideClosesAt. With
        // 0 no second qualifies, so the request is refused with the closed-hours message checked
        // below.
        backend.area.rideClosesAt = 0
        val choose = chooseRide(start, end)
        val request = choose.findViewById<View>(R.id.btnShotl)
        request.performClick()
        val closed = shownDialog()
        assertEquals(choose.getString(R.string.we_can_not_take_you_now), text(closed, R.id.title_shotl_not_possible))
        assertEquals("The service is closed at this time", text(closed, R.id.error_msg))
        closed.findViewById<View>(R.id.btnAccept).performClick()

        // 86400 is the number of seconds in a day, so every local second (0 to 86399) falls before
        // the close again.
        backend.area.rideClosesAt = 86400
        // With a ride already running on the server, the next request is refused again. This time
        // the popup offers a button that shows that ride.
        serverRide()
        request.performClick()
        assertTrue(shownDialog().findViewById<View>(R.id.btnShowService).isShown)
    }

    @Test
    fun confirmingBeforeTheCountdownEndsBooksTheRide() {
        val requested = requestRide()
        // Confirming goes through the booked screen before the ride screen opens.
        requested.findViewById<View>(R.id.confirmButton).performClick()
        follow(BookedRideActivity::class.java)
        val ride = follow(ConfirmedRideActivity::class.java)
        // The driver name shown must belong to one of the area's vehicles.
        assertTrue(backend.area.fleet.any { it.name == ride.findViewById<TextView>(R.id.overMapDriverName).text.toString() })
        waitUntil("its pickup") { rideMap(ride).markerAt(pickupStop) != null }
    }

    @Test
    fun afterTheCountdownTheTimeIsOverPopupShows() {
        val requested = requestRide()
        val confirm = requested.findViewById<TextView>(R.id.confirmButton)
        // The button text first counts down from 30 seconds. Waiting for that value makes sure the
        // countdown has started before time is idled.
        waitUntil("the countdown") { confirm.text.toString() == requested.getString(R.string.confirm_seg, "30") }
        // Looks through every dialog still showing, not only the latest one. The latest is read
        // separately for the expiry message.
        fun timeIsOver() = ShadowDialog.getShownDialogs().any {
            it.isShowing && it.findViewById<TextView>(R.id.title_popup_error)?.text?.toString() == requested.getString(R.string.time_is_over)
        }
        // 31 seconds takes the 30-second countdown past its end.
        idleSeconds(31)
        assertTrue(timeIsOver())
        assertEquals(requested.getString(R.string.confirm_seg, "0"), confirm.text.toString()) // shown when it reached 0
        assertEquals(requested.getString(R.string.current_request_expired), text(ShadowDialog.getLatestDialog(), R.id.error_msg))
    }

    @Test
    fun followingTheRideFromPickupToDropoffEndsInTheSurvey() {
        val session = serverSession()
        val ride = serverRide(session, start, end)
        // etd is when the vehicle reaches the pickup and eta when it reaches the dropoff. Both are
        // epoch seconds on the backend's clock, which backend.advance moves.
        val etd = ride.getAsJsonObject("service_times")["etd"].asLong
        val eta = ride.getAsJsonObject("service_times")["eta"].asLong
        val confirmed = reopenRide()
        val map = rideMap(confirmed)
        waitUntil("the pickup time") { map.markerAt(pickupStop)?.isInfoWindowShown == true }
        assertTrue(map.markerAt(pickupStop)!!.title.matches(Regex("Pickup in \\d+ min")))
        // The vehicle drives at 8 m/s: 1e-3 degrees (about 100 m) is more than it moves while the app and the test ask.
        val vehicle = vehicleAt(status(session, ride)).let { at -> map.markers.minByOrNull { distance(it.position, at) }!! }
        val before = vehicle.position
        assertTrue(distance(before, vehicleAt(status(session, ride))) < 1e-3)

        // Moves the clock halfway to the pickup time. On the server the vehicle's position is
        // interpolated toward the pickup by elapsed time, so it moves partway along its path.
        backend.advance((etd - backend.now()) / 2)
        val moved = vehicleAt(status(session, ride))
        // Ten seconds let the app poll the status again and move the marker.
        idleSeconds(10)
        waitUntil("the vehicle moving") { distance(vehicle.position, moved) < 1e-3 }
        // The jump must exceed twice the 1e-3 tracking tolerance, so matching the new position
        // cannot be explained by the vehicle standing still.
        assertTrue(distance(before, moved) > 2e-3)

        // One second past etd puts the ride on board. The server then refuses cancellation, so the
        // pickup marker must be gone and the cancel action hidden.
        backend.advance(etd - backend.now() + 1)
        idleSeconds(10)
        waitUntil("the dropoff") { map.markerAt(dropoffStop)?.title == confirmed.getString(R.string.dropoff_in) }
        assertTrue(map.markerAt(pickupStop) == null)
        assertFalse(confirmed.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_cancel).isVisible)

        confirmed.findViewById<View>(R.id.btnInfoRoute).performClick()
        val stops = shownDialog().findViewById<RecyclerView>(R.id.rv_route)
        // The route dialog lists exactly the two stops the server reports for the ride: pickup
        // then dropoff.
        waitUntil("the stops") { stops.childCount == 2 }
        assertEquals(listOf("Plaça de Catalunya", "Sagrada Família"),
                (0..1).map { stops.getChildAt(it).findViewById<TextView>(R.id.holder_stop_address).text.toString() })

        // One second past eta the ride is finished. The app leaves the ride screen through loading
        // and main and ends in the survey.
        backend.advance(eta - backend.now() + 1)
        idleSeconds(10)
        follow(LoadingActivity::class.java)
        follow(MainActivity::class.java)
        val survey = follow(SurveyActivity::class.java)
        // The survey page is loaded for this ride, since its URL carries the service id.
        assertTrue(shadowOf(survey.findViewById<WebView>(R.id.webViewTypeForm)).lastLoadedUrl.contains(ride["service"].asString))
    }

    @Test
    fun mainFindsTheRunningRideAndReopensIt() {
        val ride = serverRide(from = start, to = end)
        val confirmed = reopenRide()
        // The screen may show only the start of the server's full driver name, hence startsWith.
        assertTrue(ride.getAsJsonObject("driver")["name"].asString.startsWith(
                confirmed.findViewById<TextView>(R.id.overMapDriverName).text.toString()))
        waitUntil("its pickup") { rideMap(confirmed).markerAt(pickupStop) != null }
    }

    @Test
    fun cancellingTheRideAsksForAListedOrOwnReasonAndThanks() {
        serverRide(from = start, to = end)
        val confirmed = reopenRide()
        val menu = confirmed.findViewById<Toolbar>(R.id.toolbar).menu
        // The toolbar menu is filled in later than the screen, so the cancel item can be null at
        // first.
        waitUntil("the menu") { menu.findItem(R.id.action_cancel) != null }
        // The item is selected directly rather than clicked through the toolbar.
        confirmed.onOptionsItemSelected(menu.findItem(R.id.action_cancel))
        shownDialog().findViewById<View>(R.id.btnYes).performClick()
        follow(LoadingActivity::class.java)
        follow(MainActivity::class.java)

        val reasons = follow(ReasonCancelActivity::class.java)
        val list = reasons.findViewById<RecyclerView>(R.id.rv_reasons)
        // Four reasons are expected. The first row is a listed reason, and the fourth, used below,
        // comes with a free-text field.
        waitUntil("the reasons") { list.childCount == 4 }
        list.getChildAt(0).performClick()
        val thanks = follow(ConfirmedCanceledReasonActivity::class.java)
        // Covered by the thanks screen, the reason screen is ended by Android (no history), so the
        // thanks screen closes onto Main and no back press there replaces the reason with NOT_NOW.
        val reasonScreen = app.packageManager.getActivityInfo(ComponentName(app, ReasonCancelActivity::class.java), 0)
        assertTrue(reasonScreen.flags and ActivityInfo.FLAG_NO_HISTORY != 0)
        // Two seconds of idle time let the thanks screen close on its own.
        idleSeconds(2)
        assertTrue(thanks.isFinishing)

        // A second reason screen is built directly, so the own-reason path can be tried without
        // cancelling another ride.
        val other = Robolectric.buildActivity(ReasonCancelActivity::class.java).setup().get()
        val otherList = other.findViewById<RecyclerView>(R.id.rv_reasons)
        waitUntil("the reasons") { otherList.childCount == 4 }
        otherList.getChildAt(3).performClick()
        other.findViewById<EditText>(R.id.et_other_reason).setText("The bus was full")
        other.findViewById<View>(R.id.btnSendResponse).performClick()
        follow(ConfirmedCanceledReasonActivity::class.java)
    }
}
