/*
 * Drives the favourites screens end to end under Robolectric against the stub backend. Each test
 * logs in, opens the address search or the add-favourite screen, and clicks through to the summary
 * screen. It then checks both the list on screen and what the server returns at login. Each click
 * is followed by follow for the expected next screen, and rows are read through row, which waits
 * for a bound view holder. Server state is read back by logging in again through backendCall,
 * because the demo user's favourites arrive in the login reply. One test points the favourite API
 * calls at a local HTTP server that answers with no body. The last test checks that the summary
 * and map screens take a null location and leave no main-looper task queued once destroyed.
 */
package com.sysania.shotl.favorites

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpServer
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesCreate.BodyFavoritesCreate
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesDelete.BodyFavoritesDelete
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.FavoritesEdit.BodyFavoritesEdit
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesCreate.ResponseFavoritesCreate
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesDelete.ResponseFavoritesDelete
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.FavoritesEdit.ResponseFavoritesEdit
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesCreate.IFavoritesCreateCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesDelete.IFavoritesDeleteCall
import com.sysania.shotl.Data.DataManager.API.Calls.FavoritesEdit.IFavoritesEditCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.View.Activities.AddFavoriteActivity
import com.sysania.shotl.Presentation.View.Activities.AddressSearcherActivity
import com.sysania.shotl.Presentation.View.Activities.MapFavoriteActivity
import com.sysania.shotl.Presentation.View.Activities.SummaryFavoriteActivity
import com.sysania.shotl.PointGeocoder
import com.sysania.shotl.R
import com.sysania.shotl.ShotlTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stubs.backend.StubBackend
import java.time.Duration
import java.net.InetAddress
import java.net.InetSocketAddress

/** Jobs 21-23: favourites added (by search and on the map), renamed and deleted from the address search. */
class FavoritesTest : ShotlTest() {

    /**
     * Location handed to the searcher and add screens, built from the stub backend's area
     * coordinates.
     */
    private val here = ShotlLocation(StubBackend.AREA_LAT, StubBackend.AREA_LNG)

    /**
     * Logs the demo user in directly on the backend, bypassing the app, and returns the reply's
     * data object. Both the session and the user_favorites array are read from it, so every read
     * of server state costs a fresh login.
     */
    private fun serverLogin() = backendCall("POST", "login",
            """{"data":{"username":"${StubBackend.DEMO_EMAIL}","password":"${StubBackend.DEMO_PASSWORD}"}}""").getAsJsonObject("data")

    /** The demo user's favourites as the server re-delivers them at login. */
    private fun serverFavorites(): List<JsonObject> = serverLogin().getAsJsonArray("user_favorites").map { it.asJsonObject }

    /**
     * Names only, in the order the login reply lists them; callers compare with listOf, so count
     * and order both matter and an empty list means none are left.
     */
    private fun serverNames() = serverFavorites().map { it["name"].asString }

    /** Stores a favourite on the server before the app logs in (login then delivers it). */
    private fun serverHasFavorite(name: String) {
        // A server session separate from the app's. The favourite is stored before logIn, so the
        // app's own login reply already carries it.
        val session = serverLogin()["session"].asString
        // The address and coordinates are fixed; the tests that use this check only the name.
        backendCall("POST", "favorite", """{"session":"$session","name":"$name","address":"Carrer X 1",
                "coordinates":{"latitude":41.386,"longitude":2.169}}""")
    }

    /**
     * setup runs create, start and resume, so the returned searcher is on screen and loading its
     * list around here.
     */
    private fun openSearcher() = Robolectric.buildActivity(AddressSearcherActivity::class.java,
            AddressSearcherActivity.getCallingIntent(RuntimeEnvironment.getApplication(), here)).setup().get()

    /**
     * Rows appear asynchronously after backend or geocoder replies, so this polls until the
     * adapter position has a bound view holder before the !! below reads it.
     */
    private fun row(activity: Activity, index: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.rv_places)
        waitUntil("row $index") { list.findViewHolderForAdapterPosition(index) != null }
        return list.findViewHolderForAdapterPosition(index)!!.itemView
    }

    /**
     * For the searcher, row 0 with no favourites reads as the free slot: the favorite string plus
     * " 1".
     */
    private fun title(activity: Activity, index: Int) = row(activity, index).findViewById<TextView>(R.id.addressTitle).text.toString()

    private fun search(activity: Activity, text: String) {
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)
        // The toolbar menu is inflated after setup, so the search item is waited for before its
        // action view is cast. setQuery with submit false only changes the text, and results are
        // expected from that alone.
        waitUntil("the search field") { toolbar.menu.findItem(R.id.search) != null }
        (toolbar.menu.findItem(R.id.search).actionView as SearchView).setQuery(text, false)
    }

    /** Names the place on the summary screen and saves it; back on the address search, it is listed first. */
    private fun nameAndSave(name: String, summary: SummaryFavoriteActivity = follow(SummaryFavoriteActivity::class.java)): Activity {
        // The default argument calls follow when nameAndSave is called, so a caller that already
        // holds the summary screen passes it in instead.
        summary.findViewById<TextView>(R.id.et_fav_name).text = name
        // Saving returns to the address search, which is followed next.
        summary.findViewById<View>(R.id.btn_save).performClick()
        val searcher = follow(AddressSearcherActivity::class.java)
        // Row 0 must already carry the new name, so this checks both the save and that a freshly
        // saved favourite is listed first.
        assertEquals(name, title(searcher, 0))
        return searcher
    }

    @Test
    fun aPlaceFoundByTextIsNamedSavedOnTheServerAndListedFirst() {
        logIn()
        val searcher = openSearcher()
        // With no favourites yet, row 0 is the numbered free slot, and clicking it opens the add
        // screen.
        assertEquals(searcher.getString(R.string.favorite) + " 1", title(searcher, 0))
        row(searcher, 0).performClick()

        val add = follow(AddFavoriteActivity::class.java)
        search(add, "Boqueria")
        assertEquals("Mercat de la Boqueria", title(add, 0))
        row(add, 0).performClick()

        val summary = follow(SummaryFavoriteActivity::class.java)
        // Saving with an empty name is refused with the invalid_field toast and the screen stays,
        // which is why this same summary instance is passed to nameAndSave.
        summary.findViewById<View>(R.id.btn_save).performClick()
        assertEquals(summary.getString(R.string.invalid_field), ShadowToast.getTextOfLatestToast())
        val searcherAgain = nameAndSave("Market", summary)
        // Exact equality, so a second copy of Market on the server would fail here.
        assertEquals(listOf("Market"), serverNames())
        search(searcherAgain, "Catalunya") // the favourites (and the free slot) come before the places found
        // Row 0 is Market and row 1 the free slot, so the first place found lands at index 2.
        assertEquals("Plaça de Catalunya", title(searcherAgain, 2))
        assertEquals("Market", title(searcherAgain, 0))
    }

    @Test
    fun aPointChosenOnTheMapIsSavedWithItsAddress() {
        // Granted before login so the map screen opened below already has location allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        logIn()
        val add = Robolectric.buildActivity(AddFavoriteActivity::class.java,
                AddFavoriteActivity.getCallingIntent(RuntimeEnvironment.getApplication(), here)).setup().get()
        add.findViewById<View>(R.id.layout_select_favorite_on_map).performClick()

        val mapScreen = follow(MapFavoriteActivity::class.java)
        val fragment = mapScreen.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // Polled until not null, since the next line dereferences the map with !!.
        waitUntil("the map") { fragment.getMapIfReady() != null }
        val office = LatLng(41.3817, 2.1716)
        // A camera gesture stands for the user moving the map, so the screen looks up the address
        // of the new centre.
        fragment.getMapIfReady()!!.performCameraGesture(CameraUpdateFactory.newLatLngZoom(office, 16f))
        val address = mapScreen.findViewById<TextView>(R.id.txt_address)
        // PointGeocoder.address gives the text expected for the point, so the wait ends only once
        // the screen shows the new centre's address.
        waitUntil("the address under the pin") { address.text.toString() == PointGeocoder.address(office) }
        mapScreen.findViewById<View>(R.id.actionButton).performClick()

        nameAndSave("Office")
        // single() fails unless exactly one favourite was saved. The reply keys the point as
        // location, unlike the coordinates key sent in serverHasFavorite.
        val saved = serverFavorites().single()
        assertEquals(PointGeocoder.address(office), saved["address"].asString)
        // A tolerance of 0.001 accepts 41.3817 anywhere from 41.3807 to 41.3827, allowing for the
        // camera target not landing exactly on the gestured point.
        assertEquals(41.3817, saved.getAsJsonObject("location")["latitude"].asDouble, 0.001)
        assertEquals(2.1716, saved.getAsJsonObject("location")["longitude"].asDouble, 0.001)
    }

    @Test
    fun renamingAFavouriteShowsAndSendsTheNewName() {
        // Stored before logIn so Home arrives with the login reply as the only favourite.
        serverHasFavorite("Home")
        logIn()
        val searcher = openSearcher()
        assertEquals("Home", title(searcher, 0))
        // layout_fav_management opens a dialog, and getLatestDialog returns the one just shown.
        row(searcher, 0).findViewById<View>(R.id.layout_fav_management).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnEdit).performClick()

        nameAndSave("Work")
        // Polled because the edit reaches the server asynchronously. Exact equality also proves
        // Home was replaced rather than a second entry added.
        waitUntil("the new name on the server") { serverNames() == listOf("Work") }
    }

    @Test
    fun deletingAFavouriteRemovesItFromTheListAndTheServer() {
        serverHasFavorite("Home")
        logIn()
        val searcher = openSearcher()
        row(searcher, 0).findViewById<View>(R.id.layout_fav_management).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnDelete).performClick()

        // With the only favourite gone, row 0 reverts to the free-slot label.
        waitUntil("the favourite gone from the list") { title(searcher, 0) == searcher.getString(R.string.favorite) + " 1" }
        // Checked separately, since the list changing does not prove the delete reached the
        // server.
        waitUntil("the favourite gone from the server") { serverNames().isEmpty() }
    }

    @Test
    fun aSuccessfulReplyWithNoBodyEndsInTheErrorOfEachFavouriteCall() {
        // Port 0 lets the OS choose a free loopback port, and a backlog of 0 keeps the system
        // default.
        val noContent = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        // A length of -1 in sendResponseHeaders means no body, so every request gets a 204 with an
        // empty reply.
        noContent.createContext("/") { it.sendResponseHeaders(204, -1); it.close() }
        noContent.start()
        // Redirects the app's API base URL, so the three calls below reach this server instead of
        // the stub backend.
        SHUserManager.setUrlEnvironment("http://127.0.0.1:${noContent.address.port}/")
        // Each callback adds a label, and successes add a distinct one, so any success shows up in
        // the set comparison.
        val errors = mutableListOf<String>()
        DependencyProvider.provideFavoritesCreateCall().execute(BodyFavoritesCreate("s", "Home", here), object : IFavoritesCreateCall.Callback<ResponseFavoritesCreate> {
            override fun onFavoritesCreateSuccess(responseFavoritesCreate: ResponseFavoritesCreate) { errors += "create succeeded" }
            override fun onFavoritesCreateError() { errors += "create" }
        })
        DependencyProvider.provideFavoritesEditCall().execute(BodyFavoritesEdit("s", "F1", "Work"), object : IFavoritesEditCall.Callback<ResponseFavoritesEdit> {
            override fun onFavoritesEditSuccess(responseFavoritesEdit: ResponseFavoritesEdit) { errors += "edit succeeded" }
            override fun onFavoritesEditError() { errors += "edit" }
        })
        DependencyProvider.provideFavoritesDeleteCall().execute(BodyFavoritesDelete("s", "F1"), object : IFavoritesDeleteCall.Callback<ResponseFavoritesDelete> {
            override fun onFavoritesDeleteSuccess(responseFavoritesDelete: ResponseFavoritesDelete) { errors += "delete succeeded" }
            override fun onFavoritesError() { errors += "delete" }
        })
        try {
            // The three calls run without waiting on each other. Reaching size 3 with three
            // distinct labels means each call answered exactly once, through its error callback.
            waitUntil("the three answers") { errors.size == 3 }
            assertEquals(setOf("create", "edit", "delete"), errors.toSet())
        } finally {
            // In finally, so the server stops at once even when the wait or assertion fails.
            noContent.stop(0)
        }
    }

    @Test
    fun theMapAndSummaryScreensOpenWithoutALocationAndLeaveNothingWaiting() {
        // Opened with null location and null second argument in CREATE_FAVORITE mode; it must
        // still set up.
        val summary = Robolectric.buildActivity(SummaryFavoriteActivity::class.java,
                SummaryFavoriteActivity.getCallingIntent(app, null, null, "CREATE_FAVORITE")).setup()
        // With no location, the address line shows this fixed text.
        assertEquals("Address not found", summary.get().findViewById<TextView>(R.id.txt_address).text.toString())
        // Taken through to destroy before the map screen is built.
        summary.pause().stop().destroy()

        // With no fix the map screen keeps waiting to centre the map, until it is closed.
        val mapScreen = Robolectric.buildActivity(MapFavoriteActivity::class.java, MapFavoriteActivity.getCallingIntent(app, null)).setup()
        // Five seconds of main-looper time pass with the map screen open, letting any repeated
        // waiting task run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        mapScreen.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Another five seconds run after destroy. Robolectric reports Duration.ZERO when nothing
        // is queued, so whatever the screen posted while waiting was removed when it closed.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }
}
