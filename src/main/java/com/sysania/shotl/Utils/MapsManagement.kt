package com.sysania.shotl.Utils

import android.graphics.Color

import androidx.core.content.ContextCompat

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.maps.android.PolyUtil
import com.sysania.shotl.Domain.Model.Entities.ShotlRoute
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.R
import com.sysania.shotl.ShotlApplication

object MapsManagement {

    /**
     * ShotlRoute.type of the ride itself, pickup to dropoff, driven by the shuttle. The other
     * types are the walks: 0 from the start to the pickup, 2 from the dropoff to the end.
     */
    private const val ROUTE_DRIVING = 1

    private const val WIDTH_DRIVING = 12f
    private const val WIDTH_WALKING = 6f

    /**
     * Draws the route's encoded overview polyline on the map: the driving leg as a wide line in the
     * primary colour, a walking leg as a thin line in the secondary colour. Both have round caps.
     *
     * @param map map to draw on; nothing is drawn when it is null
     * @param route route with the encoded points (Google's polyline encoding)
     * @return the polyline drawn, to remove it later, or null when nothing was drawn
     */
    fun printRoute(map: GoogleMap?, route: ShotlRoute): Polyline? {
        val encoded = route.overview_points
        if (map == null || encoded.isNullOrEmpty()) return null

        val options = PolylineOptions()
                .addAll(PolyUtil.decode(encoded))
                .startCap(DependencyProvider.provideRoundCap())
                .endCap(DependencyProvider.provideRoundCap())
        if (route.type == ROUTE_DRIVING) {
            options.color(color(R.color.colorPrimary, Color.DKGRAY)).width(WIDTH_DRIVING)
        } else {
            options.color(color(R.color.colorSecundary, Color.GRAY)).width(WIDTH_WALKING)
        }
        return map.addPolyline(options)
    }

    /**
     * The colour resource, or the fallback while the application context is not set.
     */
    private fun color(colorId: Int, fallback: Int): Int {
        val context = ShotlApplication.appContext ?: return fallback
        return ContextCompat.getColor(context, colorId)
    }
}
