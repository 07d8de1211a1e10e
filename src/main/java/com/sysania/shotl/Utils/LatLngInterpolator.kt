package com.sysania.shotl.Utils

import com.google.android.gms.maps.model.LatLng

/**
 * Gives the positions between two map positions, for MarkerAnimation.
 */
interface LatLngInterpolator {

    /**
     * The position at the given fraction of the way from a to b: a at 0, b at 1.
     */
    fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng

    /**
     * Follows the great circle from a to b (spherical linear interpolation), so the path is the
     * shortest one on the globe and crosses the 180th meridian the short way.
     */
    class Spherical : LatLngInterpolator {

        override fun interpolate(fraction: Float, a: LatLng, b: LatLng): LatLng {
            val fromLat = Math.toRadians(a.latitude)
            val fromLng = Math.toRadians(a.longitude)
            val toLat = Math.toRadians(b.latitude)
            val toLng = Math.toRadians(b.longitude)
            val cosFromLat = Math.cos(fromLat)
            val cosToLat = Math.cos(toLat)

            // Angle between the two positions, seen from the centre of the earth
            val angle = computeAngleBetween(fromLat, fromLng, toLat, toLng)
            val sinAngle = Math.sin(angle)
            if (sinAngle < 1E-6) {
                return a
            }
            val weightA = Math.sin((1 - fraction) * angle) / sinAngle
            val weightB = Math.sin(fraction * angle) / sinAngle

            // Weighted sum of the two positions as 3D unit vectors
            val x = weightA * cosFromLat * Math.cos(fromLng) + weightB * cosToLat * Math.cos(toLng)
            val y = weightA * cosFromLat * Math.sin(fromLng) + weightB * cosToLat * Math.sin(toLng)
            val z = weightA * Math.sin(fromLat) + weightB * Math.sin(toLat)

            val lat = Math.atan2(z, Math.sqrt(x * x + y * y))
            val lng = Math.atan2(y, x)
            return LatLng(Math.toDegrees(lat), Math.toDegrees(lng))
        }

        /**
         * Central angle in radians between two positions given in radians (haversine formula).
         */
        private fun computeAngleBetween(fromLat: Double, fromLng: Double, toLat: Double, toLng: Double): Double {
            val dLat = fromLat - toLat
            val dLng = fromLng - toLng
            return 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(dLat / 2), 2.0) +
                    Math.cos(fromLat) * Math.cos(toLat) * Math.pow(Math.sin(dLng / 2), 2.0)))
        }
    }
}
