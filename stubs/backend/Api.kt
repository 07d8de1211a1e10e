// STAND-IN, NOT THE REAL SERVICE: part of the small in-memory HTTP server that plays the Shotl app's
// REST backend and Google's directions API on this machine (for runs and tests only).
// This file: every endpoint, computed from the request, the kept state and the clock.
// Shapes follow the app's ShotlService and GMapsService; JSON keys are the Kotlin field names of the app's classes.
package stubs.backend

import com.google.gson.JsonObject
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Base64
import java.util.UUID
import kotlin.math.max
import kotlin.math.roundToInt

/** A business error: HTTP 200 with {"error":{code,tag,message}}. */
internal class ApiError(val code: String, val tag: String, message: String) : RuntimeException(message)

/** A failure that must reach the app as a non-2xx status. */
internal class HttpError(val status: Int, message: String) : RuntimeException(message)

/** A raw (non-JSON) answer. */
internal class Reply(val status: Int, val type: String, val bytes: ByteArray)

/** One request: [body] is the whole JSON body, [data] its "data" object (or empty). [base] is the public prefix URL. */
internal class Call(val method: String, val path: String, val query: Map<String, String>, val body: JsonObject, val now: Long, val base: String) {
    val data: JsonObject get() = body.o("data") ?: JsonObject()
}

private fun fail(code: String, tag: String, message: String): Nothing = throw ApiError(code, tag, message)
private val OK = mapOf("status" to "OK")
private val EMAIL = Regex("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$")
private val PHONE = Regex("^\\+\\d{6,15}$")
private val DAY = DateTimeFormatter.BASIC_ISO_DATE

internal class Api(private val st: State, private val cfg: Settings, private val log: (String) -> Unit) {

    val routes: Map<String, (Call) -> Any> = mapOf(
        "POST login" to ::login, "POST logout" to ::logout, "POST profile" to ::profile,
        "POST profile/change-password" to ::changePassword, "POST reset-password" to ::resetPassword,
        "POST reset-password/check" to ::resetCheck, "POST reset-password/save" to ::resetSave,
        "POST terms/save" to ::termsSave, "POST notifications/save" to ::notificationsSave,
        "POST area" to ::area, "POST places/search" to ::placesSearch,
        "POST favorite" to ::favoriteCreate, "PATCH favorite" to ::favoriteEdit, "DELETE favorite" to ::favoriteDelete,
        "POST register/area" to ::registerArea, "POST register/invitation_code" to ::registerInvitation,
        "POST register/phone_number" to ::registerPhone, "POST register/sms_code" to ::registerSms,
        "POST register/email" to ::registerEmail, "POST register/password" to ::registerPassword,
        "POST register/save" to ::registerSave,
        "POST booking/check" to ::bookingCheck, "POST service" to ::newService, "POST confirm" to ::confirm,
        "POST service/status" to ::serviceStatus, "POST cancel" to ::cancel, "POST cancel/reason" to ::cancelReason,
        "POST history" to ::history,
        "POST booking/pre-booking/time-ranges" to ::preTimeRanges, "POST booking/pre-booking/new" to ::preNew,
        "PATCH booking/pre-booking/confirm" to ::preConfirm, "POST booking/pre-booking/my-bookings" to ::preMyBookings,
        "DELETE booking/pre-booking/cancel" to ::preCancel,
    )

    // ------------------------------------------------------------------ sessions

    private fun session(token: String?, now: Long, code: String = "NG0002"): Session {
        val s = token?.let { st.sessions[it] }
        if (s == null || now - s.lastUsed >= cfg.sessionTtlSeconds) {
            if (s != null) st.sessions.remove(s.token)
            fail(code, "SESSION_EXPIRED", "Your session has expired, please log in again")
        }
        s.lastUsed = now
        return s
    }

    private fun user(token: String?, now: Long, code: String = "NG0002"): User {
        val s = session(token, now, code)
        return st.users.firstOrNull { it.id == s.userId } ?: fail(code, "SESSION_EXPIRED", "Your session has expired")
    }

    private fun newSession(u: User, now: Long) = Session(st.token(), u.id, now, now).also { st.sessions[it.token] = it }

    /** NG0033 for builds below [Settings.minBuild]; returns the build number sent, if any. */
    private fun checkBuild(clientDetails: JsonObject?): Int? {
        val build = clientDetails?.o("app")?.s("compilation")?.trim()?.toIntOrNull()
        if (build != null && build < cfg.minBuild) fail("NG0033", "NEW_VERSION_MANDATORY", "Please update the app to continue")
        return build
    }

    // ------------------------------------------------------------------ account

    fun login(c: Call): Any {
        val d = c.data
        val email = d.s("username")?.trim().orEmpty()
        val password = d.s("password").orEmpty()
        if (email.isEmpty() || password.isEmpty()) fail("NG0005", "MISSING_PARAMETER", "E-mail and password are required")
        val build = checkBuild(d.o("client_details"))
        val u = st.userByEmail(email) ?: fail("NG0004", "USER_NOT_FOUND", "There is no account with this e-mail")
        if (u.password != password) fail("NG0003", "WRONG_PASSWORD", "The password is not correct")
        val s = newSession(u, c.now)
        val avatarUrl = if (u.avatar != null) "${c.base}avatars/${u.id}.jpg?v=${u.avatarVersion}" else ""
        return mapOf("data" to mapOf(
            "session" to s.token,
            "push_token" to u.pushToken,
            "service" to (runningService(u, c.now)?.id ?: ""),
            "terms_accepted" to u.termsAccepted,
            "can_accept_later_terms" to cfg.canAcceptLaterTerms,
            "new_version_available" to (build != null && build < cfg.latestBuild),
            "version_available" to cfg.latestBuild,
            "profile" to mapOf(
                "fullname" to u.fullname, "email" to u.email, "phone" to u.phone, "wheelchair" to u.wheelchair,
                "avatar" to mapOf("avatar_code" to (if (u.avatar != null) "${u.id}-${u.avatarVersion}" else ""), "avatar_url" to avatarUrl),
                "billing" to mapOf("completed" to true),
                "petitions_left" to 0,
                "bookmarks" to mapOf("bookmarks" to emptyList<Any>()),
            ),
            "user_favorites" to u.favorites.map {
                mapOf("id" to it.id, "name" to it.name, "address" to it.address,
                    "location" to mapOf("latitude" to it.lat, "longitude" to it.lng))
            },
            "notifications" to u.notifications,
        ))
    }

    fun logout(c: Call): Any {
        val s = session(c.data.s("session"), c.now)
        st.sessions.remove(s.token)
        return OK
    }

    fun profile(c: Call): Any {
        val d = c.data
        val u = user(d.s("session"), c.now)
        val email = d.s("email")?.trim()
        if (!email.isNullOrEmpty() && !email.equals(u.email, ignoreCase = true)) {
            if (!EMAIL.matches(email)) fail("NG0005", "INVALID_EMAIL", "The e-mail is not valid")
            if (st.userByEmail(email) != null) fail("US0002", "EMAIL_IN_USE", "This e-mail is already registered")
        }
        val phone = d.s("phone")?.replace(" ", "")
        if (!phone.isNullOrEmpty() && !PHONE.matches(phone)) fail("NG0010", "INVALID_PHONE", "The phone number is not valid")
        val avatar = d.s("avatar")?.takeIf { it.isNotBlank() }?.let {
            try { Base64.getMimeDecoder().decode(it.substringAfter("base64,")) } catch (e: IllegalArgumentException) {
                fail("NG0005", "INVALID_AVATAR", "The picture could not be read")
            }
        }
        d.s("fullname")?.trim()?.takeIf { it.isNotEmpty() }?.let { u.fullname = it }
        if (!email.isNullOrEmpty()) u.email = email
        if (!phone.isNullOrEmpty()) u.phone = phone
        d.s("country_code")?.takeIf { it.isNotBlank() }?.let { u.countryCode = it }
        d.b("wheelchair")?.let { u.wheelchair = it }
        if (avatar != null && !avatar.contentEquals(u.avatar)) { u.avatar = avatar; u.avatarVersion++ }
        return OK
    }

    fun changePassword(c: Call): Any {
        val d = c.data
        val s = session(d.s("session"), c.now)
        val u = st.users.first { it.id == s.userId }
        val old = d.s("old_password")
        val new = d.s("new_password")
        if (old == null || new == null) fail("NG0005", "MISSING_PARAMETER", "Old and new password are required")
        if (old != u.password) fail("NG0020", "WRONG_OLD_PASSWORD", "The current password is not correct")
        if (!strongEnough(new)) fail("NG0016", "WEAK_PASSWORD", "The password must have at least 4 characters and no spaces")
        u.password = new
        st.sessions.remove(s.token)
        return mapOf("status" to "OK", "session" to newSession(u, c.now).token)
    }

    private fun strongEnough(p: String) = p.length >= 4 && p.none { it.isWhitespace() }

    fun resetPassword(c: Call): Any {
        val email = c.data.s("email")?.trim().orEmpty()
        if (!EMAIL.matches(email)) fail("NG0027", "INVALID_EMAIL", "The e-mail is not valid")
        val u = st.userByEmail(email) ?: fail("NG0026", "USER_NOT_FOUND", "There is no account with this e-mail")
        if (st.resets.values.count { it.userId == u.id && c.now - it.createdAt < 3600 } >= 5)
            fail("NG0031", "TOO_MANY_REQUESTS", "Too many requests, try again later")
        val r = ResetRequest(st.token(), u.id, u.email, st.digits(4), c.now)
        st.resets[r.token] = r
        st.resetCodes[u.email.lowercase()] = r.code
        log("E-MAIL to ${u.email}: your password reset code is ${r.code}")
        return mapOf("data" to mapOf("validation_token" to r.token))
    }

    private fun resetRequest(token: String?, now: Long): ResetRequest {
        val r = token?.let { st.resets[it] }
        if (r == null || now - r.createdAt >= cfg.resetTtlSeconds || r.attempts >= 5)
            fail("NG0028", "INVALID_TOKEN", "The request has expired, ask for a new code")
        return r
    }

    fun resetCheck(c: Call): Any {
        val r = resetRequest(c.data.s("validation_token"), c.now)
        if (c.data.s("validation_code")?.trim() != r.code) {
            r.attempts++
            fail("NG0029", "WRONG_CODE", "The code is not correct")
        }
        r.verified = true
        return OK
    }

    fun resetSave(c: Call): Any {
        val r = resetRequest(c.data.s("validation_token"), c.now)
        if (!r.verified) fail("NG0031", "CODE_NOT_VERIFIED", "The code has not been verified")
        val password = c.data.s("password").orEmpty()
        if (!strongEnough(password)) fail("NG0030", "WEAK_PASSWORD", "The password must have at least 4 characters and no spaces")
        st.users.first { it.id == r.userId }.password = password
        st.resets.remove(r.token)
        return OK
    }

    fun termsSave(c: Call): Any {
        user(c.data.s("session"), c.now).termsAccepted = true
        return OK
    }

    fun notificationsSave(c: Call): Any {
        val u = user(c.data.s("session"), c.now)
        val n = c.data.o("notifications") ?: fail("NG0005", "MISSING_PARAMETER", "notifications is required")
        for (k in u.notifications.keys.toList()) n.b(k)?.let { u.notifications[k] = it }
        return OK
    }

    // ------------------------------------------------------------------ area, places, favourites

    fun area(c: Call): Any {
        user(c.data.s("session"), c.now, "MD0001")
        val p = c.data.geoPoint("location") ?: fail("NG0005", "MISSING_PARAMETER", "location is required")
        val a = st.areaAt(p) ?: fail("MD0002", "NO_AREA", "There is no service at this location")
        return mapOf("data" to mapOf(
            "id" to a.id,
            "points" to a.polygon.map { listOf(it.lat, it.lng) },
            "center" to Geo.geo(a.center),
            "places" to a.stops.map(::placeJson),
            "schedule_available" to a.scheduleAvailable,
            "wheelchair_service_available" to a.wheelchairAvailable,
            "contact_info" to mapOf("telephone" to a.telephone, "email" to a.email, "contact_times" to a.contactTimes),
            "timezone" to a.timezone,
        ))
    }

    private fun placeJson(p: Place) =
        mapOf("id" to p.id, "name" to p.name, "type" to (if (p.isStop) "stop" else "place"), "addr" to p.addr, "geo" to Geo.geo(p.ll))

    fun placesSearch(c: Call): Any {
        val u = user(c.data.s("session"), c.now)
        val text = Geo.fold(c.data.s("text").orEmpty().trim())
        val loc = c.data.geoPoint("location")
        val area = loc?.let { st.areaAt(it) } ?: st.areaOf(u)
        val from = loc ?: area.center
        val found = if (text.isEmpty()) emptyList() else area.places
            .filter { Geo.fold(it.name).contains(text) || Geo.fold(it.addr).contains(text) }
            .sortedBy { Geo.dist(it.ll, from) }
            .take(20)
        return mapOf("data" to mapOf("places" to found.map(::placeJson)))
    }

    fun favoriteCreate(c: Call): Any {
        val u = user(c.body.s("session"), c.now)
        val name = c.body.s("name")?.trim().orEmpty()
        if (name.isEmpty()) fail("NG0005", "MISSING_PARAMETER", "The favourite needs a name")
        val p = c.body.latLngPoint() ?: fail("NG0005", "MISSING_PARAMETER", "The favourite needs coordinates")
        val f = Favorite(UUID.randomUUID().toString(), name, c.body.s("address").orEmpty(), p.lat, p.lng)
        u.favorites += f
        return mapOf("id" to f.id)
    }

    fun favoriteEdit(c: Call): Any {
        val u = user(c.body.s("session"), c.now)
        val f = u.favorites.firstOrNull { it.id == c.body.s("id") } ?: return emptyMap<String, Any>()
        c.body.s("name")?.trim()?.takeIf { it.isNotEmpty() }?.let { f.name = it }
        return OK
    }

    fun favoriteDelete(c: Call): Any {
        val u = user(c.body.s("session"), c.now)
        return if (u.favorites.removeIf { it.id == c.body.s("id") }) OK else emptyMap<String, Any>()
    }

    // ------------------------------------------------------------------ registration

    fun registerArea(c: Call): Any {
        checkBuild(c.data.o("client_details"))
        val p = c.data.geoPoint("location") ?: fail("NG0005", "MISSING_PARAMETER", "location is required")
        val a = st.areaAt(p) ?: fail("NG0017", "OUT_OF_AREA", "There is no service at your location yet")
        val r = Registration(st.token(), a.id, c.now)
        st.registrations[r.token] = r
        return mapOf("status" to "OK", "data" to mapOf("views" to a.views, "min_age" to a.minAge, "token" to r.token))
    }

    private fun registration(c: Call): Registration {
        val r = c.data.s("token")?.let { st.registrations[it] }
        if (r == null || c.now - r.createdAt >= cfg.registrationTtlSeconds) {
            r?.let { st.registrations.remove(it.token) }
            fail("NG0035", "INVALID_REGISTRATION", "The registration has expired, please start again")
        }
        return r
    }

    fun registerInvitation(c: Call): Any {
        val r = registration(c)
        val code = c.data.s("invitation_code")?.trim().orEmpty()
        val area = st.areas.first { it.id == r.areaId }
        if (area.invitationCodes.none { it.equals(code, ignoreCase = true) })
            fail("NG0018", "INVALID_INVITATION_CODE", "The invitation code is not valid")
        r.invitationOk = true
        return OK
    }

    fun registerPhone(c: Call): Any {
        val r = registration(c)
        val phone = c.data.s("phone_number")?.replace(" ", "").orEmpty()
        if (!PHONE.matches(phone)) fail("NG0010", "INVALID_PHONE", "The phone number is not valid")
        if (st.users.any { digitsOf(it.phone) == digitsOf(phone) })
            fail("NG0036", "PHONE_IN_USE", "This phone number is already registered")
        r.phone = phone
        r.countryCode = c.data.s("country_code").orEmpty()
        r.language = c.data.s("language").orEmpty()
        r.smsCode = st.digits(4)
        r.smsVerified = false
        r.smsAttempts = 0
        st.smsCodes[phone] = r.smsCode!!
        log("SMS to $phone: <#> Your Shotl code is ${r.smsCode} ${c.data.s("hash_sms_code").orEmpty()}")
        return OK
    }

    fun registerSms(c: Call): Any {
        val r = registration(c)
        val code = r.smsCode ?: fail("NG0011", "NO_CODE_SENT", "No code has been sent to your phone yet")
        if (r.smsAttempts >= 5) fail("NG0011", "TOO_MANY_ATTEMPTS", "Too many attempts, ask for a new code")
        if (c.data.s("sms_code")?.trim() != code) {
            r.smsAttempts++
            fail("NG0011", "WRONG_CODE", "The code is not correct")
        }
        r.smsVerified = true
        return OK
    }

    fun registerEmail(c: Call): Any {
        val r = registration(c)
        val email = c.data.s("email")?.trim().orEmpty()
        if (!EMAIL.matches(email)) fail("NG0037", "INVALID_EMAIL", "The e-mail is not valid")
        if (st.userByEmail(email) != null) fail("NG0041", "EMAIL_IN_USE", "This e-mail is already registered")
        r.email = email
        return OK
    }

    fun registerPassword(c: Call): Any {
        val r = registration(c)
        val password = c.data.s("password").orEmpty()
        if (!strongEnough(password)) fail("NG0016", "WEAK_PASSWORD", "The password must have at least 4 characters and no spaces")
        r.password = password
        return OK
    }

    fun registerSave(c: Call): Any {
        val r = registration(c)
        val d = c.data
        val area = st.areas.first { it.id == r.areaId }
        val v = area.views
        val missing = ("invitation_code" in v && !r.invitationOk) || ("email" in v && r.email == null) ||
                ("password" in v && r.password == null) || ("phone_number" in v && r.phone == null) ||
                ("sms_code" in v && !r.smsVerified)
        if (missing) fail("NG0015", "REGISTRATION_INCOMPLETE", "Some registration steps are missing")
        val email = d.s("email")?.trim()?.takeIf { it.isNotEmpty() } ?: r.email.orEmpty()
        val password = d.s("password")?.takeIf { it.isNotEmpty() } ?: r.password.orEmpty()
        if (!EMAIL.matches(email)) fail("NG0038", "INVALID_EMAIL", "The e-mail is not valid")
        if (!strongEnough(password)) fail("NG0039", "INVALID_PASSWORD", "The password is not valid")
        if (st.userByEmail(email) != null) fail("US0001", "EMAIL_IN_USE", "This e-mail is already registered")
        val others = d.o("others") ?: JsonObject()
        val birth = others.l("birth_date") ?: 0L
        val birthSec = if (birth > 100_000_000_000L) birth / 1000 else birth
        val minAge = area.minAge
        if (birthSec != 0L && minAge != null) {
            val zone = ZoneId.of(area.timezone)
            val born = Instant.ofEpochSecond(birthSec).atZone(zone).toLocalDate()
            if (born.plusYears(minAge.toLong()).isAfter(Instant.ofEpochSecond(c.now).atZone(zone).toLocalDate()))
                fail("NG0015", "AGE_NOT_ENOUGH", "You must be at least $minAge years old")
        }
        val u = User(st.nextId("U"), email, password, d.s("fullname")?.trim().orEmpty(),
            d.s("phone_number")?.takeIf { it.isNotBlank() } ?: r.phone.orEmpty(),
            d.s("country_code")?.takeIf { it.isNotBlank() } ?: r.countryCode,
            d.s("language")?.takeIf { it.isNotBlank() } ?: r.language, area.id, d.b("wheelchair") ?: false, c.now)
        u.gender = others.i("gender") ?: 2
        u.birthDate = birthSec
        u.ethnicGroup = others.i("ethnic_group") ?: 0
        u.veteranStatus = others.b("veteran_status") ?: false
        u.idNumber = others.s("id_number").orEmpty()
        st.users += u
        st.registrations.remove(r.token)
        log("registered ${u.email} as ${u.id}")
        return OK
    }

    private fun digitsOf(s: String) = s.filter { it.isDigit() }

    // ------------------------------------------------------------------ rides now

    fun phase(s: Service, now: Long): Phase = when (s.state) {
        "OFFERED" -> if (now >= s.offerExpiresAt) Phase.EXPIRED else Phase.OFFERED
        "WITHDRAWN" -> Phase.WITHDRAWN
        "CANCELLED" -> Phase.CANCELLED
        else -> when {
            now < s.etd -> Phase.COMING
            now < s.eta -> Phase.ON_BOARD
            else -> Phase.FINISHED
        }
    }

    private fun runningService(u: User, now: Long) = st.services.values.lastOrNull {
        it.userId == u.id && phase(it, now).let { p -> p == Phase.COMING || p == Phase.ON_BOARD }
    }

    private fun busy(v: Vehicle, now: Long) = st.services.values.any {
        it.vehicleId == v.id && phase(it, now) in setOf(Phase.OFFERED, Phase.COMING, Phase.ON_BOARD)
    }

    /** Where a vehicle waits: the dropoff of its last finished ride, or its base. */
    private fun restPosition(v: Vehicle, now: Long): LL = st.services.values
        .filter { it.vehicleId == v.id && phase(it, now) == Phase.FINISHED }
        .maxByOrNull { it.eta }?.dropoff?.ll ?: v.base

    /** Vehicle position now: base -> pickup over [confirmedAt, etd], pickup -> dropoff over [etd, eta]. */
    private fun position(v: Vehicle, now: Long): Pair<LL, Boolean> {
        val s = st.services.values.lastOrNull { it.vehicleId == v.id && phase(it, now) in setOf(Phase.COMING, Phase.ON_BOARD) }
            ?: return restPosition(v, now) to false
        return if (now < s.etd) Geo.lerp(s.vehicleFrom, s.pickup.ll, frac(now, s.confirmedAt, s.etd)) to true
        else Geo.lerp(s.pickup.ll, s.dropoff.ll, frac(now, s.etd, s.eta)) to true
    }

    private fun frac(now: Long, from: Long, to: Long) = if (to <= from) 1.0 else (now - from).toDouble() / (to - from)

    /** Pickup time and arrival time for a vehicle leaving [from] at [t]. */
    private fun plan(from: LL, pickup: Place, dropoff: Place, t: Long): Pair<Long, Long> {
        val etd = t + max(60L, Geo.seconds(from, pickup.ll, Geo.DRIVE_MPS))
        return etd to etd + max(60L, Geo.seconds(pickup.ll, dropoff.ll, Geo.DRIVE_MPS))
    }

    private fun localSecond(a: Area, now: Long) = Instant.ofEpochSecond(now).atZone(ZoneId.of(a.timezone)).toLocalTime().toSecondOfDay()
    private fun rideOpen(a: Area, now: Long) = localSecond(a, now).let { it >= a.rideOpensAt && it < a.rideClosesAt }

    private fun vehicle(s: Service) = st.areas.flatMap { it.fleet }.first { it.id == s.vehicleId }

    private fun ownService(u: User, id: String?): Service {
        if (id.isNullOrBlank()) fail("NG0005", "MISSING_PARAMETER", "service is required")
        val s = st.services[id]
        if (s == null || s.userId != u.id) fail("NG0006", "SERVICE_NOT_FOUND", "The service does not exist")
        return s
    }

    private fun mark(p: Place, a: Area) = mapOf("addr" to p.addr, "area" to a.id, "station" to p.id, "geo" to Geo.geo(p.ll))

    fun bookingCheck(c: Call): Any {
        val u = user(c.data.s("session"), c.now)
        return mapOf("status" to "OK", "data" to mapOf("service" to (runningService(u, c.now)?.id ?: "")))
    }

    fun newService(c: Call): Any {
        val d = c.data
        val u = user(d.s("session"), c.now)
        val start = d.o("start")
        val end = d.o("end")
        val sp = start?.geoPoint("geo") ?: fail("NG0005", "MISSING_PARAMETER", "start is required")
        val ep = end?.geoPoint("geo") ?: fail("NG0005", "MISSING_PARAMETER", "end is required")
        val passengers = d.i("passengers") ?: 1
        val wheelchair = d.b("wheelchair") ?: false
        if (runningService(u, c.now) != null) fail("NG0032", "SERVICE_IN_PROGRESS", "You already have a service in progress")
        val a = st.areaAt(sp) ?: fail("NG0012", "OUT_OF_AREA", "The pickup point is outside the service area")
        if (!a.contains(ep)) fail("NG0012", "OUT_OF_AREA", "The destination is outside the service area")
        if (!rideOpen(a, c.now)) fail("NG0042", "OUT_OF_HOURS", "The service is closed at this time")
        if (passengers < 1 || passengers > a.maxPassengers) fail("NG0007", "TOO_MANY_PASSENGERS", "At most ${a.maxPassengers} passengers per ride")
        if (wheelchair && !a.wheelchairAvailable) fail("NG0022", "NO_WHEELCHAIR", "Wheelchair rides are not available in this area")
        val pickup = a.nearestStop(sp)
        val dropoff = a.nearestStop(ep)
        if (pickup.id == dropoff.id) fail("NG0014", "INVALID_ROUTE", "Pickup and dropoff are at the same stop")
        st.services.values.filter { it.userId == u.id && phase(it, c.now) == Phase.OFFERED }.forEach { it.state = "WITHDRAWN" }
        val fit = a.fleet.filter { it.capacity >= passengers && (!wheelchair || it.wheelchair) }
        if (wheelchair && fit.isEmpty()) fail("NG0022", "NO_WHEELCHAIR", "No wheelchair vehicle in this area")
        val v = fit.filter { !busy(it, c.now) }.minByOrNull { Geo.dist(restPosition(it, c.now), pickup.ll) }
            ?: fail("NG0025", "NO_VEHICLE", "There is no vehicle available right now")
        val from = restPosition(v, c.now)
        val (etd, eta) = plan(from, pickup, dropoff, c.now)
        val s = Service(st.nextId("S"), u.id, a.id, passengers, wheelchair, start.s("addr").orEmpty(), sp,
            end.s("addr").orEmpty(), ep, d.geoPoint("geo"), d.s("device_id").orEmpty(), pickup, dropoff, v.id,
            c.now, c.now + cfg.offerSeconds, from, etd, eta)
        st.services[s.id] = s
        return mapOf("data" to mapOf(
            "service" to s.id, "pickup" to mark(pickup, a), "dropoff" to mark(dropoff, a), "vehicle" to v.id,
            "passengers" to passengers, "wheelchair" to wheelchair,
            "service_times" to mapOf("timestamp" to c.now, "etd" to etd, "eta" to eta, "stb" to cfg.offerSeconds),
        ))
    }

    fun confirm(c: Call): Any {
        val u = user(c.data.s("session"), c.now)
        val s = ownService(u, c.data.s("service"))
        when (phase(s, c.now)) {
            Phase.OFFERED -> Unit
            Phase.EXPIRED -> fail("NG0008", "OFFER_EXPIRED", "The offer has expired, please request the ride again")
            Phase.COMING, Phase.ON_BOARD, Phase.FINISHED -> fail("NG0006", "ALREADY_CONFIRMED", "The service is already confirmed")
            else -> fail("NG0006", "SERVICE_NOT_AVAILABLE", "The offer is no longer available")
        }
        val a = st.areas.first { it.id == s.areaId }
        if (!rideOpen(a, c.now)) fail("NG0043", "OUT_OF_HOURS", "The service is closed at this time")
        val v = vehicle(s)
        s.state = "CONFIRMED"
        s.confirmedAt = c.now
        s.vehicleFrom = restPosition(v, c.now)
        plan(s.vehicleFrom, s.pickup, s.dropoff, c.now).let { s.etd = it.first; s.eta = it.second }
        log("service ${s.id} confirmed: vehicle ${v.id}, pickup at ${s.etd}, arrival at ${s.eta}")
        return mapOf("status" to "OK", "data" to mapOf(
            "available_requests" to a.fleet.count { !busy(it, c.now) },
            "driver" to mapOf("car_id" to v.id, "car_model" to v.car, "name" to "${v.name} ${v.surname}"),
            "service_times" to mapOf("eta" to s.eta, "etd" to s.etd, "timestamp" to c.now),
        ))
    }

    fun serviceStatus(c: Call): Any {
        val u = user(c.data.s("session"), c.now)
        val s = ownService(u, c.data.s("service"))
        val ph = phase(s, c.now)
        when (ph) {
            Phase.FINISHED -> fail("NG0006", "SERVICE_FINISHED", "The service has finished")
            Phase.CANCELLED -> fail("NG0006", "SERVICE_CANCELLED", "The service was cancelled")
            Phase.EXPIRED, Phase.WITHDRAWN -> fail("NG0006", "SERVICE_NOT_CONFIRMED", "The offer was not confirmed")
            else -> Unit
        }
        val a = st.areas.first { it.id == s.areaId }
        val v = vehicle(s)
        fun car(x: Vehicle): Map<String, Any> {
            val (p, moving) = if (x.id == v.id && ph == Phase.OFFERED) s.vehicleFrom to false else position(x, c.now)
            return mapOf("id" to x.id, "name" to x.name, "surname" to x.surname, "car" to "${x.car} ${x.plate}",
                "position" to mapOf("area" to a.id, "time" to c.now,
                    "speed" to (if (moving) (Geo.DRIVE_MPS * 3.6).roundToInt() else 0), "geo" to Geo.geo(p)))
        }
        return mapOf("data" to mapOf(
            "status" to (if (ph == Phase.ON_BOARD) 1 else 0),
            "service" to s.id,
            "pickup" to mark(s.pickup, a), "dropoff" to mark(s.dropoff, a),
            "start" to mapOf("addr" to s.startAddr, "area" to a.id, "geo" to Geo.geo(s.start)),
            "end" to mapOf("addr" to s.endAddr, "area" to a.id, "geo" to Geo.geo(s.end)),
            "current_vehicle" to car(v),
            "other_vehicles" to a.fleet.filter { it.id != v.id }.map { car(it) },
            "passengers" to s.passengers, "wheelchair" to s.wheelchair,
            "service_times" to mapOf("timestamp" to c.now, "etd" to s.etd, "eta" to s.eta),
            "timeline" to listOf(
                mapOf("stop" to s.pickup.name, "time" to s.etd, "pickup_here" to true, "dropoff_here" to false,
                    "pickups" to s.passengers, "dropoffs" to 0),
                mapOf("stop" to s.dropoff.name, "time" to s.eta, "pickup_here" to false, "dropoff_here" to true,
                    "pickups" to 0, "dropoffs" to s.passengers),
            ),
        ))
    }

    fun cancel(c: Call): Any {
        val u = user(c.data.s("session"), c.now)
        val s = ownService(u, c.data.s("service"))
        when (phase(s, c.now)) {
            Phase.COMING -> Unit
            Phase.ON_BOARD -> fail("SE0001", "ON_BOARD", "The ride has already started")
            else -> fail("NG0006", "SERVICE_NOT_CANCELLABLE", "The service cannot be cancelled")
        }
        s.state = "CANCELLED"
        s.cancelledAt = c.now
        c.data.s("reason")?.let { s.cancelReason = it }
        return OK
    }

    fun cancelReason(c: Call): Any {
        val u = user(c.body.s("session"), c.now)
        val s = ownService(u, c.body.s("service_id"))
        if (s.state != "CANCELLED") fail("NG0006", "SERVICE_NOT_CANCELLED", "The service was not cancelled")
        s.cancelReason = c.body.s("reason")
        s.otherReason = c.body.s("other_reason")
        return OK
    }

    fun history(c: Call): Any {
        val u = user(c.data.s("session"), c.now)
        val page = max(0, c.data.i("page") ?: 0)
        val limit = (c.data.i("limit") ?: 5).coerceIn(1, 100)
        val done = st.services.values.filter { it.userId == u.id && phase(it, c.now) == Phase.FINISHED }.sortedByDescending { it.eta }
        val items = done.drop(page * limit).take(limit).map { s ->
            mapOf("date" to s.etd, "duration" to ((s.eta - s.etd) / 60.0).roundToInt(), "from" to s.pickup.addr,
                "to" to s.dropoff.addr, "timezone" to st.areas.first { it.id == s.areaId }.timezone)
        }
        return mapOf("data" to mapOf("services" to items))
    }

    // ------------------------------------------------------------------ pre-booking (flat bodies)

    private fun zone(a: Area) = ZoneId.of(a.timezone)
    private fun today(a: Area, now: Long) = Instant.ofEpochSecond(now).atZone(zone(a)).toLocalDate()
    private fun epochOf(a: Area, day: LocalDate, secondOfDay: Int) =
        day.atTime(LocalTime.ofSecondOfDay(secondOfDay.toLong())).atZone(zone(a)).toEpochSecond()

    /** The area of a pre-booking request: that of its start point if set, else the user's; NG0014 if a point lies outside. */
    private fun preArea(u: User, b: JsonObject): Area {
        val points = listOfNotNull(b.o("start")?.latLngPoint(), b.o("end")?.latLngPoint()).filter { it.lat != 0.0 || it.lng != 0.0 }
        val a = points.firstOrNull()?.let { st.areaAt(it) } ?: st.areaOf(u)
        if (points.any { !a.contains(it) }) fail("NG0014", "OUT_OF_AREA", "The route is outside the service area")
        return a
    }

    private fun bookable(a: Area, day: LocalDate, now: Long) =
        a.scheduleAvailable && !day.isBefore(today(a, now)) && !day.isAfter(today(a, now).plusDays(a.horizonDays.toLong()))

    /** A slot is free if the user has nothing booked then and some vehicle is still unbooked. */
    private fun slotFree(a: Area, u: User, at: Long, except: String? = null): Boolean {
        val taken = st.prebookings.values.filter { it.state == "CONFIRMED" && it.offeredAt == at && it.id != except }
        return taken.none { it.userId == u.id } && taken.size < a.fleet.size
    }

    private fun slotStarts(a: Area) = (a.opensAt..(a.closesAt - a.slotSeconds) step a.slotSeconds)

    fun preTimeRanges(c: Call): Any {
        val u = user(c.body.s("session"), c.now)
        val a = preArea(u, c.body)
        val day = parseDay(c.body.s("date"))
        if (!bookable(a, day, c.now)) fail("NG0021", "DAY_NOT_AVAILABLE", "There are no bookings for this day")
        val ranges = slotStarts(a).filter { sec ->
            val at = epochOf(a, day, sec)
            at >= c.now + a.leadSeconds && slotFree(a, u, at)
        }.map { mapOf("start" to it, "end" to it + a.slotSeconds) }
        return mapOf("time_ranges" to ranges)
    }

    private fun parseDay(s: String?): LocalDate = try { LocalDate.parse(s?.trim(), DAY) } catch (e: Exception) {
        fail("NG0005", "INVALID_DATE", "The date must be yyyyMMdd")
    }

    fun preNew(c: Call): Any {
        val b = c.body
        val u = user(b.s("session"), c.now)
        val a = preArea(u, b)
        val items = b.a("bookings")?.filter { it.isJsonObject }?.map { it.asJsonObject }.orEmpty()
        if (items.isEmpty()) fail("NG0005", "MISSING_PARAMETER", "No bookings requested")
        val passengers = b.i("passengers") ?: 1
        val wheelchair = b.b("wheelchair") ?: false
        if (passengers < 1 || passengers > a.maxPassengers) fail("NG0007", "TOO_MANY_PASSENGERS", "At most ${a.maxPassengers} passengers per ride")
        if (wheelchair && !a.wheelchairAvailable) fail("NG0022", "NO_WHEELCHAIR", "Wheelchair rides are not available in this area")
        val start = b.o("start")
        val end = b.o("end")
        val sp = start?.latLngPoint() ?: a.center
        val ep = end?.latLngPoint() ?: a.center
        val out = items.map { item ->
            val day = parseDay(item.s("date"))
            val time = try { LocalTime.parse(item.s("time_range")?.trim()) } catch (e: Exception) {
                fail("NG0005", "INVALID_TIME", "The time must be HH:mm")
            }
            val requested = epochOf(a, day, time.toSecondOfDay())
            val step = a.slotSeconds
            val base = a.opensAt + (max(0, time.toSecondOfDay() - a.opensAt) + step - 1) / step * step
            val offered = if (!bookable(a, day, c.now) || (wheelchair && a.fleet.none { it.wheelchair })) null
            else listOf(0, 1, -1, 2, -2).map { base + it * step }
                .filter { it >= a.opensAt && it + step <= a.closesAt }
                .map { epochOf(a, day, it) }
                .firstOrNull { it >= c.now + a.leadSeconds && slotFree(a, u, it) }
            val pb = PreBooking(st.nextId("PB"), u.id, a.id, start?.s("address").orEmpty(), sp, end?.s("address").orEmpty(),
                ep, passengers, wheelchair, requested, offered, c.now)
            st.prebookings[pb.id] = pb
            mapOf("id" to pb.id, "available" to (offered != null), "type" to (item.s("type") ?: "PICKUP_AT"),
                "time_offered" to offered, "time_range_requested" to mapOf("start" to requested, "end" to requested + step))
        }
        return mapOf("bookings" to out, "confirmation_time" to cfg.prebookingConfirmSeconds)
    }

    fun preConfirm(c: Call): Any {
        val u = user(c.body.s("session"), c.now)
        val ids = c.body.a("bookings")?.filter { it.isJsonPrimitive }?.map { it.asString }.orEmpty()
        if (ids.isEmpty()) fail("NG0005", "MISSING_PARAMETER", "No bookings to confirm")
        val confirmed = ids.mapNotNull { st.prebookings[it] }.filter { pb ->
            if (pb.userId != u.id) return@filter false
            if (pb.state == "CONFIRMED") return@filter true
            val at = pb.offeredAt
            val ok = pb.state == "OFFERED" && at != null && c.now - pb.createdAt <= cfg.prebookingConfirmSeconds &&
                    at >= c.now && slotFree(st.areas.first { it.id == pb.areaId }, u, at, pb.id)
            if (ok) { pb.state = "CONFIRMED"; pb.confirmedAt = c.now }
            ok
        }
        if (confirmed.isEmpty()) fail("NG0001", "NOTHING_CONFIRMED", "None of the bookings could be confirmed, please request them again")
        return mapOf("status" to "OK", "bookings" to confirmed.map { it.id })
    }

    fun preMyBookings(c: Call): Any {
        val u = user(c.body.s("session"), c.now)
        val list = st.prebookings.values
            .filter { it.userId == u.id && it.state == "CONFIRMED" && (it.offeredAt ?: 0) > c.now }
            .sortedBy { it.offeredAt }
            .map { pb ->
                mapOf("id" to pb.id, "datetime_offered" to pb.offeredAt, "start" to Geo.addrLL(pb.startAddr, pb.start),
                    "end" to Geo.addrLL(pb.endAddr, pb.end), "passengers" to pb.passengers,
                    "timezone" to st.areas.first { it.id == pb.areaId }.timezone, "wheelchair" to pb.wheelchair)
            }
        return mapOf("bookings" to list)
    }

    /** Errors here must be non-2xx: the app reads any 2xx as success. */
    fun preCancel(c: Call): Any {
        val u = try { user(c.body.s("session"), c.now) } catch (e: ApiError) { throw HttpError(401, e.message ?: "session expired") }
        val id = c.body.s("id")?.takeIf { it.isNotBlank() } ?: throw HttpError(400, "id is required")
        val pb = st.prebookings[id]
        if (pb == null || pb.userId != u.id || pb.state != "CONFIRMED") throw HttpError(404, "No such booking")
        if ((pb.offeredAt ?: 0) <= c.now) throw HttpError(409, "The booking has already started")
        pb.state = "CANCELLED"
        pb.cancelledAt = c.now
        return emptyMap<String, Any>()
    }

    // ------------------------------------------------------------------ documents and directions

    fun doc(c: Call, name: String): Reply {
        val title = mapOf("terms" to "Terms and conditions", "privacy" to "Privacy policy", "legal" to "Legal notice",
            "acknowledgments" to "Acknowledgments", "imprint" to "Imprint")[name] ?: throw HttpError(404, "No such document")
        val p = c.query["latitude"]?.toDoubleOrNull()?.let { lat -> c.query["longitude"]?.toDoubleOrNull()?.let { LL(lat, it) } }
        val area = p?.let { st.areaAt(it) } ?: st.areas[0]
        val lang = c.query["lang"].orEmpty().replace(Regex("[^A-Za-z-]"), "")
        val html = "<!DOCTYPE html><html lang=\"${lang.ifEmpty { "en" }}\"><head><meta charset=\"utf-8\">" +
                "<meta name=\"viewport\" content=\"width=device-width\"><title>$title</title></head><body>" +
                "<h1>$title</h1><p>$title of the ${area.name} shuttle service.</p>" +
                "<p>Stand-in document served by the test backend (os=${c.query["os"].orEmpty().replace(Regex("\\W"), "")}).</p></body></html>"
        return Reply(200, "text/html; charset=utf-8", html.toByteArray())
    }

    fun avatar(id: String): Reply {
        val bytes = st.users.firstOrNull { it.id == id }?.avatar ?: throw HttpError(404, "No avatar")
        return Reply(200, "image/jpeg", bytes)
    }

    /** Google Directions stand-in: a straight route, durations from the haversine distance. */
    fun directions(query: Map<String, String>): Any {
        fun parse(s: String?): LL? {
            val parts = s?.split(",")?.map { it.trim().toDoubleOrNull() } ?: return null
            return if (parts.size == 2 && parts[0] != null && parts[1] != null) LL(parts[0]!!, parts[1]!!) else null
        }
        // Only origin, destination and mode are read in this stub. The key, waypoints and other
        // parameters are ignored, whereas the Directions API refuses a request that has no valid
        // key.
        val o = parse(query["origin"])
        val d = parse(query["destination"])
        if (o == null || d == null) return mapOf("routes" to emptyList<Any>(), "status" to "NOT_FOUND")
        // Any mode other than walking, bicycling or transit included, gets the driving speed here.
        // The Directions API plans each of those modes separately.
        val walking = query["mode"].equals("walking", ignoreCase = true)
        val metres = Geo.dist(o, d).roundToInt()
        val secs = Geo.seconds(o, d, if (walking) Geo.WALK_MPS else Geo.DRIVE_MPS)
        // The route is a straight line of five evenly spaced points with a single step per leg.
        // The Directions API follows roads and usually returns many steps.
        val points = (0..4).map { Geo.lerp(o, d, it / 4.0) }
        fun loc(p: LL) = mapOf("lat" to p.lat, "lng" to p.lng)
        val distance = mapOf("text" to (if (metres >= 1000) "%.1f km".format(metres / 1000.0) else "$metres m"), "value" to metres)
        val duration = mapOf("text" to "${max(1L, (secs + 30) / 60)} mins", "value" to secs)
        val leg = mapOf("distance" to distance, "duration" to duration, "start_location" to loc(o), "end_location" to loc(d),
            "start_address" to "${o.lat},${o.lng}", "end_address" to "${d.lat},${d.lng}",
            "steps" to listOf(mapOf("distance" to distance, "duration" to duration, "start_location" to loc(o),
                "end_location" to loc(d), "travel_mode" to (if (walking) "WALKING" else "DRIVING"),
                "polyline" to mapOf("points" to Geo.polyline(points)))))
        val bounds = mapOf("northeast" to loc(LL(max(o.lat, d.lat), max(o.lng, d.lng))),
            "southwest" to loc(LL(minOf(o.lat, d.lat), minOf(o.lng, d.lng))))
        // Each geocoded waypoint carries only a status, without the place_id and types the
        // Directions API sends.
        return mapOf(
            "geocoded_waypoints" to listOf(mapOf("geocoder_status" to "OK"), mapOf("geocoder_status" to "OK")),
            "routes" to listOf(mapOf("summary" to "Straight line (stand-in)", "bounds" to bounds, "legs" to listOf(leg),
                "overview_polyline" to mapOf("points" to Geo.polyline(points)), "warnings" to emptyList<Any>(),
                "copyrights" to "Stand-in directions")),
            "status" to "OK",
        )
    }
}
