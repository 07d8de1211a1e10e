// STAND-IN, NOT THE REAL SERVICE: a small in-memory HTTP server that plays the Shotl app's REST
// backend (under a path prefix, default /shotl/client/) and Google's directions API
// (/maps/api/directions/json) on this machine, for runs and tests only. JDK HttpServer + Gson.
// This file: the server class (start/stop, URLs, clock, codes for tests), routing and the main program.
@file:JvmName("StubBackendMain")

package stubs.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * The stand-in server. Usage from tests:
 * ```
 * val server = StubBackend().start()          // port 0 = any free port, 127.0.0.1 only
 * Config.API_URL = server.baseUrl             // http://127.0.0.1:<port>/shotl/client/
 * server.advance(120); server.smsCode("+34600123123"); server.stop()
 * ```
 * All state lives in memory and is guarded by one lock; requests are served by a small thread pool.
 */
class StubBackend(private val requestedPort: Int = 0, prefix: String = DEFAULT_PREFIX) {
    /** The path prefix, always starting and ending with '/'. */
    val prefix: String = "/" + prefix.trim('/') + (if (prefix.trim('/').isEmpty()) "" else "/")
    /** Knobs: session TTL, offer countdown (stb), build numbers for the version checks, … */
    val settings = Settings()
    /** Print one line per request (codes for SMS and e-mail are always printed). */
    @Volatile var logRequests = true

    private val lock = Any()
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private var clockOffset = 0L
    private var state = State(System.currentTimeMillis() / 1000)
    private var api = Api(state, settings, ::log)
    @Volatile private var server: HttpServer? = null
    private var executor: ExecutorService? = null

    /** The port listened on (the requested one before [start]). */
    val port: Int get() = server?.address?.port ?: requestedPort
    /** Base URL for the app's backend, e.g. http://127.0.0.1:27072/shotl/client/ (ends in '/'). */
    val baseUrl: String get() = "http://127.0.0.1:$port$prefix"
    /** Base URL for the directions API, e.g. http://127.0.0.1:27072/maps/api/ (ends in '/'). */
    val directionsUrl: String get() = "http://127.0.0.1:$port/maps/api/"
    /** The seeded service area (its var fields may be changed by tests). */
    val area: Area get() = synchronized(lock) { state.areas[0] }

    fun start(): StubBackend = synchronized(lock) {
        check(server == null) { "already started" }
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0)
        val pool = Executors.newFixedThreadPool(8) { r -> Thread(r, "stub-backend").apply { isDaemon = true } }
        s.createContext("/") { ex -> handle(ex) }
        s.executor = pool
        s.start()
        server = s
        executor = pool
        this
    }

    fun stop() {
        val (s, pool) = synchronized(lock) { (server to executor).also { server = null; executor = null } }
        s?.stop(0)
        pool?.shutdownNow()
        pool?.awaitTermination(2, TimeUnit.SECONDS)
    }

    // ------------------------------------------------------------------ clock and test hooks

    /** The server's time in epoch seconds (wall clock plus everything [advance]d). */
    fun now(): Long = synchronized(lock) { System.currentTimeMillis() / 1000 + clockOffset }

    /** Move the server's time forward (offers expire, rides go 0 -> 1 -> finished, sessions age). */
    fun advance(seconds: Long) = synchronized(lock) { clockOffset += seconds }

    /** Set the server's time to an absolute epoch second (it keeps running from there). */
    fun setClock(epochSeconds: Long) = synchronized(lock) { clockOffset = epochSeconds - System.currentTimeMillis() / 1000 }

    /** Expire every session: the next authenticated call answers NG0002 (MD0001 for area). */
    fun expireSessions() = synchronized(lock) { state.sessions.clear() }

    /** The last SMS code sent to this phone number (compared by its digits), or null. */
    fun smsCode(phone: String): String? = synchronized(lock) {
        val digits = phone.filter { it.isDigit() }
        state.smsCodes.entries.lastOrNull { it.key.filter { c -> c.isDigit() } == digits }?.value
    }

    /** The last password-reset code e-mailed to this address, or null. */
    fun resetCode(email: String): String? = synchronized(lock) { state.resetCodes[email.trim().lowercase()] }

    /** Mark a user's terms as accepted or not (login then returns terms_accepted accordingly). False if no such user. */
    fun setTermsAccepted(email: String, accepted: Boolean): Boolean = synchronized(lock) {
        state.userByEmail(email)?.let { it.termsAccepted = accepted; true } ?: false
    }

    /** Forget everything and seed again (settings and clock are kept). */
    fun reset() = synchronized(lock) {
        state = State(now())
        api = Api(state, settings, ::log)
    }

    // ------------------------------------------------------------------ HTTP

    private fun log(line: String) = println("[stub-backend] $line")

    private fun handle(ex: HttpExchange) {
        val method = ex.requestMethod.uppercase()
        val path = ex.requestURI.path
        var reply: Reply
        var note = ""
        try {
            val query = parseQuery(ex.requestURI.rawQuery)
            val text = ex.requestBody.readBytes().toString(Charsets.UTF_8)
            val host = ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port"
            reply = try {
                val result: Any = when {
                    path == DIRECTIONS_PATH && method == "GET" -> synchronized(lock) { api.directions(query) }
                    path.startsWith(prefix) -> {
                        val body = parseBody(text)
                        synchronized(lock) { route(Call(method, path.removePrefix(prefix), query, body, now(), "http://$host$prefix")) }
                    }
                    else -> throw HttpError(404, "Not found")
                }
                result as? Reply ?: json(200, result)
            } catch (e: ApiError) {
                note = " ${e.code}"
                json(200, mapOf("error" to mapOf("code" to e.code, "tag" to e.tag, "message" to e.message)))
            } catch (e: HttpError) {
                note = " ${e.message}"
                json(e.status, mapOf("error" to mapOf("code" to "HTTP${e.status}", "tag" to "HTTP_ERROR", "message" to e.message)))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            note = " $e"
            reply = json(500, mapOf("error" to mapOf("code" to "GE0000", "tag" to "INTERNAL_ERROR", "message" to "Internal error")))
        }
        if (logRequests) log("$method $path -> ${reply.status}$note")
        try {
            ex.responseHeaders.set("Content-Type", reply.type)
            ex.sendResponseHeaders(reply.status, if (reply.bytes.isEmpty()) -1 else reply.bytes.size.toLong())
            ex.responseBody.use { it.write(reply.bytes) }
        } finally {
            ex.close()
        }
    }

    private fun route(c: Call): Any {
        api.routes["${c.method} ${c.path}"]?.let { return it(c) }
        if (c.method == "GET" && c.path.startsWith("docs/")) return api.doc(c, c.path.removePrefix("docs/").trimEnd('/'))
        if (c.method == "GET" && c.path.startsWith("avatars/")) return api.avatar(c.path.removePrefix("avatars/").removeSuffix(".jpg"))
        if (c.path.startsWith("_debug/")) return debug(c)
        if (api.routes.keys.any { it.substringAfter(' ') == c.path }) throw HttpError(405, "Method not allowed")
        throw HttpError(404, "Not found")
    }

    /** Test hooks over HTTP for a stand-alone run; outside the app's paths (already inside the lock). */
    private fun debug(c: Call): Any = when (c.path.removePrefix("_debug/")) {
        "sms" -> mapOf("code" to state.smsCodes.entries.lastOrNull {
            it.key.filter { ch -> ch.isDigit() } == c.query["phone"].orEmpty().filter { ch -> ch.isDigit() } }?.value)
        "reset-code" -> mapOf("code" to state.resetCodes[c.query["email"].orEmpty().trim().lowercase()])
        "clock" -> mapOf("now" to c.now)
        "advance" -> { clockOffset += c.query["seconds"]?.toLongOrNull() ?: throw HttpError(400, "seconds?"); mapOf("now" to now()) }
        "expire-sessions" -> { state.sessions.clear(); mapOf("status" to "OK") }
        "terms" -> mapOf("found" to (state.userByEmail(c.query["email"].orEmpty())
            ?.also { it.termsAccepted = c.query["accepted"]?.toBoolean() ?: false } != null))
        "reset" -> { state = State(now()); api = Api(state, settings, ::log); mapOf("status" to "OK") }
        else -> throw HttpError(404, "Not found")
    }

    private fun parseBody(text: String): JsonObject {
        if (text.isBlank()) return JsonObject()
        val el = try { JsonParser().parse(text) } catch (e: Exception) { null }
        if (el == null || !el.isJsonObject) throw ApiError("NG0005", "INVALID_JSON", "The request body is not a JSON object")
        return el.asJsonObject
    }

    private fun parseQuery(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
        val k = it.substringBefore('=')
        val v = it.substringAfter('=', "")
        URLDecoder.decode(k, "UTF-8") to URLDecoder.decode(v, "UTF-8")
    }

    private fun json(status: Int, body: Any) = Reply(status, "application/json; charset=utf-8", gson.toJson(body).toByteArray())

    companion object {
        const val DEFAULT_PORT = 27072
        const val DEFAULT_PREFIX = "/shotl/client/"
        const val DIRECTIONS_PATH = "/maps/api/directions/json"
        /** The seeded demo passenger. */
        const val DEMO_EMAIL = "demo@shotl.test"
        const val DEMO_PASSWORD = "demo1234"
        const val DEMO_NAME = "Demo Passenger"
        const val DEMO_PHONE = "+34600000001"
        /** Invitation codes accepted by register/invitation_code (case-insensitive). */
        val INVITATION_CODES = listOf("SHOTL2024", "WELCOME", "BARCELONA")
        /** Centre of the seeded area = the app's Config.LATITUDE_AREA / LONGITUDE_AREA. */
        const val AREA_LAT = 41.3874
        const val AREA_LNG = 2.1686
    }
}

/** Runs the stand-in on its own: `java -cp … stubs.backend.StubBackendMain [port] [prefix]` (or -Dstub.port, -Dstub.prefix). */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toIntOrNull() ?: System.getProperty("stub.port")?.toIntOrNull() ?: StubBackend.DEFAULT_PORT
    val prefix = args.getOrNull(1) ?: System.getProperty("stub.prefix") ?: StubBackend.DEFAULT_PREFIX
    val server = StubBackend(port, prefix).start()
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    println("Stand-in Shotl backend (in memory, not the real one)")
    println("  backend:    ${server.baseUrl}")
    println("  directions: ${server.directionsUrl}directions/json")
    println("  test hooks: ${server.baseUrl}_debug/{sms?phone=,reset-code?email=,clock,advance?seconds=,expire-sessions,terms?email=&accepted=,reset}")
    println("  demo login: ${StubBackend.DEMO_EMAIL} / ${StubBackend.DEMO_PASSWORD}; invitation codes ${StubBackend.INVITATION_CODES}")
}
