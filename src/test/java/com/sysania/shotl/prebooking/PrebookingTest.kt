/*
 * Exercises pre-booking under Robolectric against the stub backend. Rides are requested from
 * choose-ride on chosen days and hours, offered, trimmed and confirmed. Existing bookings are
 * listed and cancelled on the scheduled screen. The UI tests call reachMainWithTheArea before
 * chooseRide, so the service area and its schedule_available flag are loaded before choose-ride
 * opens. chooseRide then fills the Singleton with a fixed trip. Server state is read through
 * myBookings with the app's own session. The backend clock is reset to the device clock before
 * each test, and days are built in one fixed zone, so the days offered and the epoch seconds
 * compared line up.
 */
package com.sysania.shotl.prebooking

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Presentation.View.Activities.ChooseRideActivity
import com.sysania.shotl.Presentation.View.Activities.ConfirmPrebookingActivity
import com.sysania.shotl.Presentation.View.Activities.MainActivity
import com.sysania.shotl.Presentation.View.Activities.RequestPrebookingActivity
import com.sysania.shotl.Presentation.View.Activities.ScheduledActivityV2
import com.sysania.shotl.Presentation.View.Activities.TranslucentActivity
import com.sysania.shotl.Presentation.View.Fragments.MainFragment
import com.sysania.shotl.R
import com.sysania.shotl.ShotlTest
import com.sysania.shotl.Utils.Info
import com.sysania.shotl.Utils.Singleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.LocalDate
import java.time.ZoneId
import java.time.format.DateTimeFormatter.BASIC_ISO_DATE
import java.util.TimeZone

/** Jobs 24-25: rides pre-booked from choose-ride's schedule button, and the list of my bookings. */
class PrebookingTest : ShotlTest() {

    /**
     * Runs before every test. Milliseconds are divided down to whole seconds, so 5250 ms becomes
     * 5, dropping the remainder.
     */
    @Before
    fun serverClockIsTheDevicesClock() {
        // Other tests move the stand-in's clock on; the days offered here follow the device's.
        backend.setClock(System.currentTimeMillis() / 1000)
    }

    /** Logs in and waits on Main until the service area (with its schedule_available) is loaded. */
    private fun reachMainWithTheArea() {
        // Both location permissions are granted before login, so Main can take a fix.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        logIn()
        // single() fails unless Main holds exactly one MainFragment.
        val fragment = follow(MainActivity::class.java).supportFragmentManager.fragments.filterIsInstance<MainFragment>().single()
        val map = fragment.childFragmentManager.findFragmentById(R.id.main_map) as SupportMapFragment
        // The fix is given before waiting for the polygon, in the same order as openMain.
        giveFix()
        // The ?. chain yields null while the map is not ready, and == true treats that as not yet,
        // so the wait keeps polling.
        waitUntil("the service area") { map.getMapIfReady()?.polygons?.isNotEmpty() == true }
    }

    /** Choose-ride for a trip from Plaça de Catalunya to Passeig de Gràcia, as Main leaves it. */
    private fun chooseRide(): ChooseRideActivity {
        // Writes the trip straight into the shared Singleton. clientPoint is the same object as
        // startPoint, and two passengers are set.
        Singleton.getInstance().apply {
            startPoint = ShotlLocation(LatLng(41.3870, 2.1701), "Plaça de Catalunya")
            endPoint = ShotlLocation(LatLng(41.3917, 2.1649), "Passeig de Gràcia 43")
            clientPoint = startPoint
            passengers = 2
        }
        // Built with no intent, so the screen has only the Singleton to take the trip from.
        return Robolectric.buildActivity(ChooseRideActivity::class.java).setup().get()
    }

    /**
     * Polls until the position has a bound view holder, because items load asynchronously.
     */
    private fun item(activity: Activity, list: Int, index: Int): View {
        val rv = activity.findViewById<RecyclerView>(list)
        waitUntil("item $index") { rv.findViewHolderForAdapterPosition(index) != null }
        return rv.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /**
     * isShown is true only if the view and every ancestor are visible and attached, so a hidden
     * parent layout counts as not shown.
     */
    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id).isShown

    /**
     * Uses the app's current session, so it reflects what the app itself booked or cancelled.
     */
    private fun myBookings(): List<JsonObject> = backendCall("POST", "booking/pre-booking/my-bookings",
            """{"session":"${SHUserManager.getUserSession()}"}""").getAsJsonArray("bookings").map { it.asJsonObject }

    /**
     * Day arithmetic uses this fixed zone rather than the device's, so the dates sent and the
     * epoch seconds expected come from the same zone.
     */
    private val madrid = ZoneId.of("Europe/Madrid")

    /**
     * day(0) is today, day(1) tomorrow.
     */
    private fun day(plusDays: Long) = LocalDate.now(madrid).plusDays(plusDays)

    @Test
    fun ridesPrebookedOnTwoDaysAreOfferedAndOneIsConfirmed() {
        // Two days ahead are served, so items 1 and 2 can be booked and item 3 is beyond the
        // horizon.
        backend.area.horizonDays = 2
        reachMainWithTheArea()
        chooseRide().findViewById<View>(R.id.btnScheduleRide).performClick()
        val request = follow(RequestPrebookingActivity::class.java)
        // Today may or may not have hours left, so either layout ends the wait.
        waitUntil("today's hours") { shown(request, R.id.layout_prebooking_hours) || shown(request, R.id.layout_prebooking_not_available) }

        // Tomorrow at 08:00 and the day after at 09:00 (the stand-in offers half hours from 06:00).
        for ((index, hour) in listOf(1 to "08:00", 2 to "09:00")) {
            // Item 0 is today, so items 1 and 2 are tomorrow and the day after.
            item(request, R.id.rv_days_prebooking, index).performClick()
            waitUntil("the hours of day $index") { shown(request, R.id.layout_prebooking_hours) }
            val picker = request.findViewById<NumberPicker>(R.id.numberPicker)
            // The picker's value is an index into displayedValues. With half hours from 06:00,
            // "08:00" is index 4 (06:00, 06:30, 07:00, 07:30, 08:00).
            picker.value = picker.displayedValues.indexOf(hour)
            request.findViewById<View>(R.id.btn_add_service).performClick()
            // The added hour is echoed in hour_selected.
            assertEquals(hour, request.findViewById<TextView>(R.id.hour_selected).text.toString())
        }
        // A day beyond what the stand-in serves.
        item(request, R.id.rv_days_prebooking, 3).performClick()
        // A day past horizonDays shows the not-available layout instead of hours.
        waitUntil("the day not available") { shown(request, R.id.layout_prebooking_not_available) }

        request.findViewById<View>(R.id.btnRequest).performClick()
        val confirm = follow(ConfirmPrebookingActivity::class.java)
        // containsAll passes once both pickup texts are on screen, whatever else is shown.
        waitUntil("both offers") { texts(confirm).containsAll(listOf("Pickup: 08:00", "Pickup: 09:00")) }
        // Item 1 is the 09:00 offer, and its delete asks for a yes before removing it.
        item(confirm, R.id.rv_news_prebookings, 1).findViewById<View>(R.id.holder_prebooking_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        waitUntil("the second offer removed") { "Pickup: 09:00" !in texts(confirm) }
        confirm.findViewById<View>(R.id.btnFinish).performClick()

        // ride_booked is shown on the translucent screen before Main returns.
        assertTrue(texts(follow(TranslucentActivity::class.java)).contains(confirm.getString(R.string.ride_booked)))
        follow(MainActivity::class.java)
        // Exactly one booking remains: tomorrow at 08:00 in that zone, compared in epoch seconds
        // with datetime_offered. The removed 09:00 offer must not have been booked.
        assertEquals(listOf(day(1).atTime(8, 0).atZone(madrid).toEpochSecond()), myBookings().map { it["datetime_offered"].asLong })
    }

    @Test
    fun theScheduleButtonIsHiddenWhereTheAreaOffersNoPrebooking() {
        // With scheduling off for the area, the button must be hidden once Main has loaded it.
        backend.area.scheduleAvailable = false
        reachMainWithTheArea()
        assertFalse(shown(chooseRide(), R.id.btnScheduleRide))
    }

    @Test
    fun myBookingsAreListedAndOneIsCancelled() {
        logIn()
        val session = SHUserManager.getUserSession()
        // Two offers are created directly on the backend with the app's session: tomorrow at 10:00
        // and the day after at 11:00. Dates are formatted by BASIC_ISO_DATE as yyyyMMdd, and each
        // id is wrapped in quotes.
        val offers = backendCall("POST", "booking/pre-booking/new", """{"session":"$session","passengers":1,
                "bookings":[{"date":"${day(1).format(BASIC_ISO_DATE)}","time_range":"10:00"},{"date":"${day(2).format(BASIC_ISO_DATE)}","time_range":"11:00"}]}""")
                .getAsJsonArray("bookings").map { "\"" + it.asJsonObject["id"].asString + "\"" }
        // A Kotlin list of quoted ids prints as ["a", "b"], which is valid JSON, so it is spliced
        // in as is.
        backendCall("PATCH", "booking/pre-booking/confirm", """{"session":"$session","bookings":$offers}""")

        // Opened only after both bookings are confirmed, so its first load lists both.
        val scheduled = Robolectric.buildActivity(ScheduledActivityV2::class.java).setup().get()
        // Waits for the second item, so both are listed before the first is cancelled.
        item(scheduled, R.id.rv_prebookings, 1)
        item(scheduled, R.id.rv_prebookings, 0).findViewById<View>(R.id.holder_prebooking_delete).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnYes).performClick()
        // Polls the adapter count, since the list changes only after the cancel reply.
        waitUntil("the cancelled booking gone") { scheduled.findViewById<RecyclerView>(R.id.rv_prebookings).adapter!!.itemCount == 1 }
        assertEquals(1, myBookings().size)
    }

    @Test
    fun anExpiredSessionLogsInAgainAndShowsTheEmptyList() {
        logIn()
        // Sessions are invalidated on the backend while the app still holds one, so the scheduled
        // screen's first call meets an expired session.
        backend.expireSessions()
        val scheduled = Robolectric.buildActivity(ScheduledActivityV2::class.java).setup().get()
        waitUntil("the empty text") { shown(scheduled, R.id.empty) }
        // The empty text appears after the app logs in again, and userExists staying true shows
        // the user was not logged out.
        assertTrue(SHUserManager.userExists())
    }

    @Test
    fun theDevicesOffsetSentWithTheRequestsKeepsItsHoursAndMinutes() {
        // The default zone is JVM-wide, so it is saved here and restored in finally to keep it
        // from leaking into other tests.
        val device = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"))
            // Kolkata is five and a half hours ahead, so the minutes are kept as "GMT+5:30".
            assertEquals("GMT+5:30", Info.Internationalization().timezone)
            TimeZone.setDefault(TimeZone.getTimeZone("Australia/Brisbane"))
            // Brisbane is a whole ten hours ahead, so no minutes appear.
            assertEquals("GMT+10", Info.Internationalization().timezone)
        } finally {
            TimeZone.setDefault(device)
        }
    }
}
