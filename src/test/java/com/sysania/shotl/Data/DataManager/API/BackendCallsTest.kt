/*
 * Exercises the app's call classes from DependencyProvider directly, with no screens, against
 * StubBackend: login, area, new service and walking directions. Every call is asynchronous, so
 * each test hands a callback that stores the answer in a local variable and then runs waitUntil
 * until it is set. An error callback throws AssertionError, which fails the test. The login and
 * area helpers are reused so later tests start from a real session.
 */
package com.sysania.shotl.Data.DataManager.API

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil
import com.sysania.shotl.Data.DataManager.API.APIGMaps.Responses.GetDirections.ResponseGetDirections
import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.NewService.BodyNewService
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Area.ResponseArea
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.NewService.ResponseNewService
import com.sysania.shotl.Data.DataManager.API.Calls.Area.IAreaCall
import com.sysania.shotl.Data.DataManager.API.Calls.GetDirectionsWalking.IGetDirectionsWalkingCall
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.API.Calls.NewService.INewServiceCall
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.ShotlTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.backend.StubBackend

/**
 * The app's own call classes against the stand-in backend and directions API.
 */
class BackendCallsTest : ShotlTest() {

    /**
     * Returns the response whether or not it succeeded: a wrong password still arrives through
     * onLoginSuccess, with error set, and only onLoginError fails the test.
     */
    private fun login(password: String): ResponseLogin {
        var answer: ResponseLogin? = null
        DependencyProvider.provideLoginCall().execute(StubBackend.DEMO_EMAIL, password, object : ILoginCall.Callback<ResponseLogin> {
            override fun onLoginSuccess(responseLogin: ResponseLogin) { answer = responseLogin }
            override fun onLoginError() = throw AssertionError("login failed")
        })
        // waitUntil idles the main looper in 100 ms steps for up to ten seconds; the callback is
        // delivered on the main thread (ShotlTest sets java.vm.name for that), so without the
        // idling it would never run.
        waitUntil("login") { answer != null }
        return answer!!
    }

    /**
     * Same pattern as login: the answer comes back through onAreaSuccess even when it carries an
     * error code, as the checks below rely on.
     */
    private fun area(session: String, at: LatLng): ResponseArea {
        var answer: ResponseArea? = null
        DependencyProvider.provideAreaCall().execute(session, at, object : IAreaCall.Callback<ResponseArea> {
            override fun onAreaSuccess(responseArea: ResponseArea) { answer = responseArea }
            override fun onAreaError() = throw AssertionError("area failed")
        })
        waitUntil("area") { answer != null }
        return answer!!
    }

    @Test
    fun loginGivesASessionForTheRightPasswordAndAnErrorForAWrongOne() {
        // A wrong password gives a response with no data and the error code NG0003.
        val wrong = login("not-the-password")
        assertNull(wrong.data)
        assertEquals("NG0003", wrong.error?.code)

        // The wrong attempt first does not block the right one, and startClean resets the backend
        // before each test.
        val right = login(StubBackend.DEMO_PASSWORD)
        assertTrue(right.isSuccess)
        assertTrue(right.data!!.session!!.isNotEmpty())
    }

    @Test
    fun theAreaIsFoundAroundAPointInsideItAndRefusedOutside() {
        val session = login(StubBackend.DEMO_PASSWORD).data!!.session!!

        // The centre point lies inside the area, which comes back as at least three points (a
        // polygon) and at least one place.
        val inside = area(session, LatLng(StubBackend.AREA_LAT, StubBackend.AREA_LNG))
        assertTrue(inside.data!!.points!!.size >= 3)
        assertTrue(inside.data!!.places!!.isNotEmpty())
        // The point 0,0 lies outside the area and gives MD0002.
        assertEquals("MD0002", area(session, LatLng(0.0, 0.0)).error?.code)
        // Expiring the sessions makes the session from above invalid, so the same inside point now
        // gives MD0001 instead of an area.
        backend.expireSessions()
        assertEquals("MD0001", area(session, LatLng(StubBackend.AREA_LAT, StubBackend.AREA_LNG)).error?.code)
    }

    @Test
    fun aRideOfferComesWithItsStopsTimesAndCountdown() {
        val session = login(StubBackend.DEMO_PASSWORD).data!!.session!!
        // Taking the backend's own stops as start and end means the pickup can be compared with
        // the first stop exactly.
        val stops = backend.area.stops
        val start = ShotlLocation(stops[0].lat, stops[0].lng)
        val end = ShotlLocation(stops.last().lat, stops.last().lng)
        var answer: ResponseNewService? = null
        // Two passengers are asked for, and the offer must report the same count back.
        DependencyProvider.provideNewServiceCall().execute(BodyNewService(session, 2, false, start, end, start, "device"),
                object : INewServiceCall.Callback<ResponseNewService> {
                    override fun onNewServiceSuccess(responseNewService: ResponseNewService) { answer = responseNewService }
                    override fun onNewServiceError() = throw AssertionError("service failed")
                })
        waitUntil("offer") { answer != null }

        val offer = answer!!.data!!
        assertEquals(2, offer.passengers)
        assertTrue(offer.service!!.isNotEmpty())
        // The times must be positive and ordered: arrival (eta) after departure (etd).
        assertTrue(offer.service_times!!.stb > 0)
        assertTrue(offer.service_times!!.eta > offer.service_times!!.etd)
        // The pickup's first coordinate must equal the first stop's latitude within 1e-6, so this
        // response puts latitude first.
        assertEquals(stops[0].lat, offer.pickup!!.geo!!.coordinates!![0], 1e-6)
    }

    @Test
    fun aWalkingRouteRunsFromOriginToDestinationWithItsDuration() {
        val origin = LatLng(StubBackend.AREA_LAT, StubBackend.AREA_LNG)
        // Moving 0.01 degrees north is about 0.01 × 111 km, roughly 1.1 km, which the duration
        // check below relies on.
        val destination = LatLng(StubBackend.AREA_LAT + 0.01, StubBackend.AREA_LNG)
        var answer: ResponseGetDirections? = null
        // Positions go as "lat,lng" strings; with 1, only the start-to-pickup callback is
        // accepted, and the dropoff-to-end one fails the test as the wrong leg.
        DependencyProvider.provideGetDirectionsWalkingCall().execute("${origin.latitude},${origin.longitude}",
                "${destination.latitude},${destination.longitude}", 1, object : IGetDirectionsWalkingCall.Callback<ResponseGetDirections> {
                    override fun onGetDirectionsWalkingStartToPickupSuccess(responseGetDirectionsWalking: ResponseGetDirections) { answer = responseGetDirectionsWalking }
                    override fun onGetDirectionsWalkingDropoffToEndSuccess(responseGetDirectionsWalking: ResponseGetDirections) = throw AssertionError("wrong leg")
                    override fun onGetDirectionsWalkingError() = throw AssertionError("directions failed")
                })
        waitUntil("route") { answer != null }

        val route = answer!!.routes!![0]
        // PolyUtil.decode turns the encoded overview polyline into points; its first and last
        // points must sit within 1e-4 degrees (about 11 m) of the origin and destination.
        val points = PolyUtil.decode(route.overview_polyline!!.points)
        assertEquals(origin.latitude, points.first().latitude, 1e-4)
        assertEquals(destination.latitude, points.last().latitude, 1e-4)
        // About 1.1 km on foot.
        assertTrue(route.legs!![0].duration!!.value!! in 600f..1200f)
    }
}
