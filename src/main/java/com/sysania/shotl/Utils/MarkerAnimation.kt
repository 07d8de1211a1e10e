package com.sysania.shotl.Utils

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.animation.AccelerateDecelerateInterpolator

import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker

object MarkerAnimation {

    private const val DURATION_MS = 3000f
    private const val FRAME_MS = 16L

    /**
     * Turns the marker to the given rotation and moves it from where it is to the final position
     * over DURATION_MS, one step per frame on the main thread, easing in and out. Works on every
     * API level ("GB": from Gingerbread on), as it needs no property animator.
     *
     * @param marker marker to move; nothing happens when it is null
     * @param finalPosition where the marker ends
     * @param latLngInterpolator path between the two positions
     * @param rotation marker rotation in degrees, clockwise
     */
    fun animateMarkerToGB(marker: Marker?, finalPosition: LatLng, latLngInterpolator: LatLngInterpolator, rotation: Float) {
        if (marker == null) return
        val startPosition = marker.position
        val handler = Handler(Looper.getMainLooper())
        val start = SystemClock.uptimeMillis()
        val interpolator = AccelerateDecelerateInterpolator()

        marker.rotation = rotation
        handler.post(object : Runnable {
            override fun run() {
                val t = Math.min(1f, (SystemClock.uptimeMillis() - start) / DURATION_MS)
                val v = interpolator.getInterpolation(t)
                marker.position = latLngInterpolator.interpolate(v, startPosition, finalPosition)
                // Repeat until the end position is reached
                if (t < 1f) {
                    handler.postDelayed(this, FRAME_MS)
                }
            }
        })
    }
}
