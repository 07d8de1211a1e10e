/*
 * Tests the main map under Robolectric through the RideSteps helpers. It covers stop markers and
 * the show-area button, the location-permission flow on a first run, setting pickup and dropoff by
 * moving the camera, and the address search screen. Map state is read from the GoogleMap of Main's
 * map fragment: markers, polygons, projection and camera. Each camera gesture is followed by a
 * wait for the matching address in the search box. PermissionDialog shadows requestPermissions for
 * one test only. It holds the first request so the test can answer it by hand, and answers any
 * later request at once with empty results.
 */
package com.sysania.shotl.ride

import android.app.Activity
import android.content.pm.PackageManager
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.sysania.shotl.Presentation.View.Activities.AddressSearcherActivity
import com.sysania.shotl.Presentation.View.Activities.ChooseRideActivity
import com.sysania.shotl.Presentation.View.Activities.MainActivity
import com.sysania.shotl.PointGeocoder
import com.sysania.shotl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity

/** Jobs 12-14: the service area and its stops on the main map, pickup and dropoff set on it, the address search. */
class MapTest : RideSteps() {

    @Test
    fun theStopsAreMarkedAndShowAreaFramesTheWholeArea() {
        // openMain has already granted location, logged in and waited for the area polygon.
        val main = openMain().get()
        val map = mainMap(main)!!
        // Untitled markers are dropped by mapNotNull, and both sides are sorted, so order does not
        // matter.
        assertEquals(backend.area.stops.map { it.name }.sorted(), map.markers.mapNotNull { it.title }.sorted())

        // Zooms in at 18 on another point first, so the area is not already framed when the button
        // is pressed.
        map.performCameraGesture(CameraUpdateFactory.newLatLngZoom(LatLng(41.0, 2.0), 18f))
        main.findViewById<View>(R.id.btnShowArea).performClick()
        val view = main.findViewById<View>(R.id.main_map)
        waitUntil("the whole area in view") {
            // single() requires exactly one polygon. The wait ends once every vertex projects
            // inside the map view's pixel bounds, edges included.
            map.polygons.single().points.all { p ->
                map.projection.toScreenLocation(p).let { it.x in 0..view.width && it.y in 0..view.height }
            }
        }
        val area = backend.area.polygon
        // The camera must sit on the midpoint of the polygon's bounds: latitudes from 41.37 to
        // 41.41 would give 41.39, within 1e-6.
        assertEquals((area.maxOf { it.lat } + area.minOf { it.lat }) / 2, map.cameraPosition.target.latitude, 1e-6)
        assertEquals((area.maxOf { it.lng } + area.minOf { it.lng }) / 2, map.cameraPosition.target.longitude, 1e-6)
    }

    @Test
    @Config(shadows = [PermissionDialog::class])
    fun onAFirstRunGrantingTheLocationPermissionStartsTheFixes() {
        logIn()
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        waitUntil("the map") { mainMap(main) != null }
        // shown is set only if Main asked for permissions during setup, and !! fails the test
        // otherwise.
        val shown = Shadow.extract<PermissionDialog>(main).shown!!
        // The dialog pauses the screen, the answer arrives, the screen resumes.
        controller.pause()
        // The grant is recorded first so later permission checks pass, then each requested name is
        // answered PERMISSION_GRANTED by hand.
        shadowOf(app).grantPermissions(*shown.requestedPermissions)
        main.onRequestPermissionsResult(shown.requestCode, shown.requestedPermissions,
                IntArray(shown.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
        controller.resume()
        // The fix comes after the grant and resume, so the area appearing shows location handling
        // began from the granted answer.
        giveFix()
        waitUntil("the area on the map") { mainMap(main)!!.polygons.isNotEmpty() }
    }

    @Test
    fun pickupThenDropoffInsideTheAreaLeadToChooseRideWithThePassengers() {
        val main = openMain().get()
        val action = main.findViewById<TextView>(R.id.actionButton)
        // Baseline marker count, used to check that the outside click adds none and the inside one
        // adds exactly one.
        val markers = mainMap(main)!!.markers.size
        val outside = LatLng(41.452, 2.252)
        dragMapTo(main, outside)
        val notHere = main.findViewById<TextView>(R.id.text_not_available_area)
        assertTrue(notHere.isShown)
        assertEquals(main.getString(R.string.service_on_location), notHere.text.toString())
        // Outside the area the click leaves the button on set_pickup and the markers unchanged.
        action.performClick()
        assertEquals(main.getString(R.string.set_pickup), action.text.toString())
        assertEquals(markers, mainMap(main)!!.markers.size)

        dragMapTo(main, catalunya)
        action.performClick()
        // Inside the area the click switches to dropoff mode and adds one marker.
        waitUntil("dropoff mode") { action.text.toString() == main.getString(R.string.set_dropoff) }
        assertEquals(markers + 1, mainMap(main)!!.markers.size)
        main.findViewById<View>(R.id.box_passengers).performClick()
        // Three passengers are picked here and must reach choose-ride as "3 passengers".
        main.findViewById<View>(R.id.select_passengers_3).performClick()
        dragMapTo(main, sagrada)
        action.performClick()

        val choose = follow(ChooseRideActivity::class.java)
        val shown = texts(choose)
        // shown.toString() is the failure message, so a failing check prints every text on screen.
        assertTrue(shown.toString(), shown.containsAll(listOf(PointGeocoder.address(catalunya), PointGeocoder.address(sagrada),
                "3 " + choose.getString(R.string.passengers))))
    }

    @Test
    fun searchingListsPlacesAfterTheFavouritesAndChoosingOneMovesTheMap() {
        val controller = openMain()
        val main = controller.get()
        main.findViewById<View>(R.id.searchText).performClick()
        // Main is paused by hand, as it would be when covered by the searcher.
        controller.pause()
        val searcher = follow(AddressSearcherActivity::class.java)
        val toolbar = searcher.findViewById<Toolbar>(R.id.toolbar)
        waitUntil("the search field") { toolbar.menu.findItem(R.id.search) != null }
        val query = toolbar.menu.findItem(R.id.search).actionView as SearchView
        val list = searcher.findViewById<RecyclerView>(R.id.rv_places)
        // Reads only attached child views in screen order, so only rows already laid out count.
        fun titles() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.addressTitle).text.toString() }

        // "B" is expected to list the favourites alone, and their titles become the prefix
        // expected below.
        query.setQuery("B", false)
        waitUntil("the favourites alone") { titles().isNotEmpty() }
        val favourites = titles()
        query.setQuery("Boqueria", false)
        // Exact equality puts the single place at index favourites.size, which is then clicked.
        waitUntil("the places after the favourites") { titles() == favourites + "Mercat de la Boqueria" }
        list.getChildAt(favourites.size).performClick()
        assertTrue(searcher.isFinishing)

        // Resumed by hand so Main picks up the chosen place.
        controller.resume()
        val search = main.findViewById<TextView>(R.id.searchText)
        waitUntil("the map at the place") { search.text.toString() == "La Rambla 91, 08001 Barcelona" }
        // LatLng equality with no tolerance, so the camera must land exactly on the place's point.
        assertEquals(LatLng(41.3817, 2.1716), mainMap(main)!!.cameraPosition.target)
    }
}

/** Android's permission dialog: the first request shows it; one made while it is open is answered at once as refused. */
@Implements(Activity::class)
class PermissionDialog : ShadowActivity() {
    /**
     * Null until the first request, which stays stored for the test to read and answer.
     */
    var shown: PermissionsRequest? = null

    @Implementation
    override fun requestPermissions(permissions: Array<String>, requestCode: Int) {
        // Only the first call is held and never replaced. Later calls get an immediate result with
        // empty permission and grant arrays.
        if (shown == null) shown = PermissionsRequest(permissions, requestCode)
        else realActivity.onRequestPermissionsResult(requestCode, arrayOf(), IntArray(0))
    }
}
