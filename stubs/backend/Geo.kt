// STAND-IN, NOT THE REAL SERVICE: part of the small in-memory HTTP server that plays the Shotl app's
// REST backend and Google's directions API on this machine (for runs and tests only).
// This file: geometry (distance, point-in-polygon, interpolation, Google polyline encoding) and JSON helpers.
package stubs.backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.text.Normalizer
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.roundToLong
import kotlin.math.sin
import kotlin.math.sqrt

/** A point as [latitude, longitude]. */
data class LL(val lat: Double, val lng: Double)

internal object Geo {
    const val WALK_MPS = 1.3
    const val DRIVE_MPS = 8.0

    /** Haversine distance in metres. */
    fun dist(a: LL, b: LL): Double {
        val r = 6371000.0
        val dLat = Math.toRadians(b.lat - a.lat)
        val dLng = Math.toRadians(b.lng - a.lng)
        val h = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(a.lat)) * cos(Math.toRadians(b.lat)) * sin(dLng / 2) * sin(dLng / 2)
        return 2 * r * atan2(sqrt(h), sqrt(1 - h))
    }

    /** Ray casting in the lat/lng plane (x = longitude, y = latitude); the polygon may be open or closed. */
    fun inside(p: LL, poly: List<LL>): Boolean {
        var inside = false
        var j = poly.size - 1
        for (i in poly.indices) {
            val a = poly[i]
            val b = poly[j]
            if ((a.lat > p.lat) != (b.lat > p.lat) &&
                p.lng < (b.lng - a.lng) * (p.lat - a.lat) / (b.lat - a.lat) + a.lng) inside = !inside
            j = i
        }
        return inside
    }

    fun lerp(a: LL, b: LL, f: Double): LL {
        val t = f.coerceIn(0.0, 1.0)
        return LL(a.lat + (b.lat - a.lat) * t, a.lng + (b.lng - a.lng) * t)
    }

    /** Seconds to cover the straight-line distance at the given speed. */
    fun seconds(a: LL, b: LL, mps: Double): Long = (dist(a, b) / mps).roundToLong()

    /** Google's encoded polyline algorithm format (precision 1e5). */
    fun polyline(points: List<LL>): String {
        val sb = StringBuilder()
        var pLat = 0L
        var pLng = 0L
        for (p in points) {
            val lat = Math.round(p.lat * 1e5)
            val lng = Math.round(p.lng * 1e5)
            encode(lat - pLat, sb)
            encode(lng - pLng, sb)
            pLat = lat
            pLng = lng
        }
        return sb.toString()
    }

    private fun encode(v: Long, sb: StringBuilder) {
        var x = if (v < 0) (v shl 1).inv() else v shl 1
        while (x >= 0x20) {
            sb.append(((0x20L or (x and 0x1f)) + 63).toInt().toChar())
            x = x shr 5
        }
        sb.append((x + 63).toInt().toChar())
    }

    /** GEO object of the app: {"type":"Point","coordinates":[lat,lng]} (not GeoJSON order). */
    fun geo(p: LL): Map<String, Any> = mapOf("type" to "Point", "coordinates" to listOf(p.lat, p.lng))

    /** ADDR_LL object of the app: {"address":…,"coordinates":{"latitude":…,"longitude":…}}. */
    fun addrLL(address: String, p: LL): Map<String, Any> =
        mapOf("address" to address, "coordinates" to mapOf("latitude" to p.lat, "longitude" to p.lng))

    /** Lower case without accents, for lenient text search ("placa" finds "Plaça"). */
    fun fold(s: String): String =
        Normalizer.normalize(s, Normalizer.Form.NFD).replace(Regex("\\p{M}+"), "").lowercase()
}

// --- reading request JSON leniently (Gson coerces numbers and strings the same way) ---

internal fun JsonObject.o(k: String): JsonObject? = get(k)?.takeIf { it.isJsonObject }?.asJsonObject
internal fun JsonObject.a(k: String): JsonArray? = get(k)?.takeIf { it.isJsonArray }?.asJsonArray
internal fun JsonObject.s(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString
internal fun JsonObject.d(k: String): Double? = s(k)?.trim()?.toDoubleOrNull()
internal fun JsonObject.l(k: String): Long? = s(k)?.trim()?.let { it.toLongOrNull() ?: it.toDoubleOrNull()?.toLong() }
internal fun JsonObject.i(k: String): Int? = l(k)?.toInt()
internal fun JsonObject.b(k: String): Boolean? = s(k)?.trim()?.let { it.equals("true", true) || it == "1" }

/** A GEO object under [k]: {"type":"Point","coordinates":[lat,lng]}. */
internal fun JsonObject.geoPoint(k: String): LL? {
    val c = o(k)?.a("coordinates") ?: return null
    if (c.size() < 2 || !c[0].isJsonPrimitive || !c[1].isJsonPrimitive) return null
    val lat = c[0].asString.toDoubleOrNull() ?: return null
    val lng = c[1].asString.toDoubleOrNull() ?: return null
    return LL(lat, lng)
}

/** An ADDR_LL "coordinates" object: {"latitude":…,"longitude":…}. */
internal fun JsonObject.latLngPoint(k: String = "coordinates"): LL? {
    val c = o(k) ?: return null
    return LL(c.d("latitude") ?: return null, c.d("longitude") ?: return null)
}
