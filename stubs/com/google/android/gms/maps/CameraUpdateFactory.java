/*
 * Stand-in for com.google.android.gms.maps.CameraUpdateFactory of Google Maps, not the real class
 * (the real Maps SDK needs Google Play services, which Robolectric lacks). Only the factories the
 * app calls. The zoom is kept within GoogleMap's min and max zoom levels.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {}

    public static CameraUpdate newLatLng(LatLng latLng) {
        requireLatLng(latLng);
        return new CameraUpdate("newLatLng " + latLng,
                (c, w, h, d) -> new CameraPosition(latLng, c.zoom, c.tilt, c.bearing));
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        requireLatLng(latLng);
        return new CameraUpdate("newLatLngZoom " + latLng + " zoom " + zoom,
                (c, w, h, d) -> new CameraPosition(latLng, clampZoom(zoom), c.tilt, c.bearing));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate("zoomTo " + zoom,
                (c, w, h, d) -> new CameraPosition(c.target, clampZoom(zoom), c.tilt, c.bearing));
    }

    /** Centres the bounds and takes the largest zoom at which they fit the map less the padding. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        if (bounds == null) throw new NullPointerException("bounds must not be null");
        return new CameraUpdate("newLatLngBounds " + bounds + " padding " + padding, (c, w, h, d) -> {
            LatLng center = bounds.getCenter();
            double spanLng = bounds.northeast.longitude - bounds.southwest.longitude;
            double spanLat = bounds.northeast.latitude - bounds.southwest.latitude;
            double room = Math.max(1, w - 2 * padding);
            double roomY = Math.max(1, h - 2 * padding);
            // pixels per degree of longitude that fit each span; the smaller one wins
            double fitX = spanLng > 0 ? room / spanLng : Double.POSITIVE_INFINITY;
            double fitY = spanLat > 0 ? roomY * Projection.latitudeFactor(center.latitude) / spanLat
                    : Double.POSITIVE_INFINITY;
            double pxPerDegree = Math.min(fitX, fitY);
            float zoom = Double.isInfinite(pxPerDegree) ? GoogleMap.MAX_ZOOM
                    : (float) (Math.log(pxPerDegree / Projection.pixelsPerDegreeLongitude(0, d)) / Math.log(2));
            return new CameraPosition(center, clampZoom(zoom), 0f, 0f);
        });
    }

    private static void requireLatLng(LatLng latLng) {
        if (latLng == null) throw new NullPointerException("latLng must not be null");
    }

    static float clampZoom(float zoom) {
        return Math.max(GoogleMap.MIN_ZOOM, Math.min(GoogleMap.MAX_ZOOM, zoom));
    }
}
