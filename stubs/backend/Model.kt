// STAND-IN, NOT THE REAL SERVICE: part of the small in-memory HTTP server that plays the Shotl app's
// REST backend and Google's directions API on this machine (for runs and tests only).
// This file: the state the stand-in keeps (areas, users, sessions, registrations, rides, pre-bookings)
// and the seed data in its plainest form (one area around Barcelona, a small fleet, one demo account).
package stubs.backend

import java.security.SecureRandom

/** A stop (shown on the map and used for pickups/dropoffs) or a searchable place. */
class Place(val id: String, val name: String, val addr: String, val lat: Double, val lng: Double, val isStop: Boolean = true) {
    val ll get() = LL(lat, lng)
}

class Vehicle(
    val id: String, val name: String, val surname: String, val car: String, val plate: String,
    val capacity: Int, val wheelchair: Boolean, val base: LL,
)

/** A service area. Times of day are seconds since local midnight in [timezone]. Fields marked var may be changed by tests. */
class Area(
    val id: String,
    val name: String,
    val polygon: List<LL>,
    val center: LL,
    val places: List<Place>,
    val timezone: String,
    var scheduleAvailable: Boolean,
    var wheelchairAvailable: Boolean,
    val telephone: String,
    val email: String,
    val contactTimes: String,
    var minAge: Int?,
    var views: List<String>,
    val invitationCodes: MutableList<String>,
    /** Opening hours: pre-booking pickups are offered from [opensAt] to [closesAt]. */
    var opensAt: Int,
    var closesAt: Int,
    /** Hours in which rides "now" are taken (NG0042 outside); the whole day by default so tests never depend on the wall clock. */
    var rideOpensAt: Int = 0,
    var rideClosesAt: Int = 86400,
    var slotSeconds: Int = 1800,
    var horizonDays: Int = 14,
    var leadSeconds: Int = 1800,
    var maxPassengers: Int = 5,
    val fleet: List<Vehicle>,
) {
    val stops get() = places.filter { it.isStop }
    fun contains(p: LL) = Geo.inside(p, polygon)
    fun nearestStop(p: LL): Place = stops.minByOrNull { Geo.dist(it.ll, p) }!!
}

class Favorite(val id: String, var name: String, val address: String, val lat: Double, val lng: Double)

class User(
    val id: String, var email: String, var password: String, var fullname: String, var phone: String,
    var countryCode: String, var language: String, val areaId: String, var wheelchair: Boolean, val createdAt: Long,
) {
    var gender = 2
    var birthDate = 0L
    var ethnicGroup = 0
    var veteranStatus = false
    var idNumber = ""
    var avatar: ByteArray? = null
    var avatarVersion = 0
    var termsAccepted = true
    val notifications = linkedMapOf(
        "booking_on_way" to true, "arrive_soon" to true, "no_show" to true, "next_to_dropoff" to true, "arrived" to true,
    )
    val favorites = mutableListOf<Favorite>()
    val pushToken get() = "push-$id"
}

class Session(val token: String, val userId: String, val createdAt: Long, var lastUsed: Long)

class Registration(val token: String, val areaId: String, val createdAt: Long) {
    var invitationOk = false
    var phone: String? = null
    var countryCode = ""
    var language = ""
    var smsCode: String? = null
    var smsVerified = false
    var smsAttempts = 0
    var email: String? = null
    var password: String? = null
}

class ResetRequest(val token: String, val userId: String, val email: String, val code: String, val createdAt: Long) {
    var verified = false
    var attempts = 0
}

/** A ride "now". state: OFFERED, WITHDRAWN (replaced by a newer offer), CONFIRMED, CANCELLED; the rest follows from the clock. */
class Service(
    val id: String, val userId: String, val areaId: String, val passengers: Int, val wheelchair: Boolean,
    val startAddr: String, val start: LL, val endAddr: String, val end: LL, val clientGeo: LL?, val deviceId: String,
    val pickup: Place, val dropoff: Place, val vehicleId: String, val createdAt: Long, val offerExpiresAt: Long,
    var vehicleFrom: LL, var etd: Long, var eta: Long,
) {
    var state = "OFFERED"
    var confirmedAt = 0L
    var cancelledAt = 0L
    var cancelReason: String? = null
    var otherReason: String? = null
}

enum class Phase { OFFERED, EXPIRED, WITHDRAWN, COMING, ON_BOARD, FINISHED, CANCELLED }

/** A ride booked for later. state: OFFERED, UNAVAILABLE, CONFIRMED, CANCELLED. */
class PreBooking(
    val id: String, val userId: String, val areaId: String, val startAddr: String, val start: LL,
    val endAddr: String, val end: LL, val passengers: Int, val wheelchair: Boolean,
    val requestedAt: Long, val offeredAt: Long?, val createdAt: Long,
) {
    var state = if (offeredAt != null) "OFFERED" else "UNAVAILABLE"
    var confirmedAt = 0L
    var cancelledAt = 0L
}

/** Knobs tests may turn. */
class Settings {
    var sessionTtlSeconds = 12 * 3600L
    var offerSeconds = 30
    var registrationTtlSeconds = 3600L
    var resetTtlSeconds = 3600L
    var prebookingConfirmSeconds = 300
    /** Builds below this get NG0033 (mandatory update) on login and register/area. */
    var minBuild = 0
    /** Builds below this get new_version_available=true in login. */
    var latestBuild = 95
    var canAcceptLaterTerms = true
}

/** Everything the stand-in remembers. Guarded by the server's lock. */
class State(now: Long) {
    val areas = mutableListOf(Seed.area())
    val users = mutableListOf<User>()
    val sessions = HashMap<String, Session>()
    val registrations = HashMap<String, Registration>()
    val resets = HashMap<String, ResetRequest>()
    val services = LinkedHashMap<String, Service>()
    val prebookings = LinkedHashMap<String, PreBooking>()
    /** Last SMS code sent per phone number, and last reset code e-mailed per address (lower case). */
    val smsCodes = LinkedHashMap<String, String>()
    val resetCodes = LinkedHashMap<String, String>()
    private var seq = 0
    private val random = SecureRandom()

    init {
        users += User(nextId("U"), StubBackend.DEMO_EMAIL, StubBackend.DEMO_PASSWORD, StubBackend.DEMO_NAME,
            StubBackend.DEMO_PHONE, "34", "es", areas[0].id, false, now)
    }

    fun nextId(prefix: String) = prefix + (++seq)
    fun token(): String = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }
    fun digits(n: Int): String = (1..n).map { random.nextInt(10) }.joinToString("")
    fun userByEmail(email: String) = users.firstOrNull { it.email.equals(email.trim(), ignoreCase = true) }
    fun areaAt(p: LL) = areas.firstOrNull { it.contains(p) }
    fun areaOf(u: User) = areas.firstOrNull { it.id == u.areaId } ?: areas[0]
}

internal object Seed {
    fun area(): Area {
        val places = listOf(
            Place("stop-catalunya", "Plaça de Catalunya", "Plaça de Catalunya, 08002 Barcelona", 41.3870, 2.1701),
            Place("stop-gracia", "Passeig de Gràcia", "Passeig de Gràcia 43, 08007 Barcelona", 41.3917, 2.1649),
            Place("stop-triomf", "Arc de Triomf", "Passeig de Lluís Companys, 08003 Barcelona", 41.3911, 2.1806),
            Place("stop-boqueria", "Mercat de la Boqueria", "La Rambla 91, 08001 Barcelona", 41.3817, 2.1716),
            Place("stop-universitat", "Plaça Universitat", "Plaça de la Universitat, 08007 Barcelona", 41.3862, 2.1641),
            Place("stop-barceloneta", "Barceloneta", "Passeig de Joan de Borbó, 08003 Barcelona", 41.3809, 2.1894),
            Place("stop-santantoni", "Mercat de Sant Antoni", "Carrer del Comte d'Urgell 1, 08011 Barcelona", 41.3787, 2.1617),
            Place("stop-sagrada", "Sagrada Família", "Carrer de Mallorca 401, 08013 Barcelona", 41.4036, 2.1744),
            Place("poi-clinic", "Hospital Clínic", "Carrer de Villarroel 170, 08036 Barcelona", 41.3894, 2.1527, false),
            Place("poi-franca", "Estació de França", "Avinguda del Marquès de l'Argentera, 08003 Barcelona", 41.3846, 2.1839, false),
            Place("poi-catedral", "Catedral de Barcelona", "Pla de la Seu, 08002 Barcelona", 41.3840, 2.1762, false),
            Place("poi-espanya", "Plaça d'Espanya", "Plaça d'Espanya, 08015 Barcelona", 41.3750, 2.1491, false),
            Place("poi-ciutadella", "Parc de la Ciutadella", "Passeig de Picasso 21, 08003 Barcelona", 41.3881, 2.1874, false),
        )
        val fleet = listOf(
            Vehicle("V1", "Marta", "Puig", "Mercedes-Benz Sprinter", "1234 KLM", 8, true, LL(41.3950, 2.1600)),
            Vehicle("V2", "Jordi", "Serra", "Ford Transit", "5678 BCD", 8, false, LL(41.3800, 2.1800)),
            Vehicle("V3", "Laia", "Vidal", "Renault Master", "9012 FGH", 6, true, LL(41.3990, 2.1750)),
        )
        return Area(
            id = "area-bcn",
            name = "Barcelona Centre",
            polygon = listOf(
                LL(41.4120, 2.1450), LL(41.4120, 2.1850), LL(41.4000, 2.2000), LL(41.3720, 2.2000),
                LL(41.3660, 2.1700), LL(41.3700, 2.1400), LL(41.3920, 2.1350),
            ),
            center = LL(StubBackend.AREA_LAT, StubBackend.AREA_LNG),
            places = places,
            timezone = "Europe/Madrid",
            scheduleAvailable = true,
            wheelchairAvailable = true,
            telephone = "+34 930 000 000",
            email = "help@shotl.test",
            contactTimes = "Every day 06:00-23:00",
            minAge = 16,
            views = listOf("invitation_code", "user_name", "email", "password", "phone_number", "sms_code", "others", "terms_and_conditions"),
            invitationCodes = StubBackend.INVITATION_CODES.toMutableList(),
            opensAt = 6 * 3600,
            closesAt = 23 * 3600,
            fleet = fleet,
        )
    }
}
