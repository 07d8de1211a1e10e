/*
 * Stand-in for com.google.android.gms.maps.Projection of Google Maps, not the real class (the real
 * Maps SDK needs Google Play services, which Robolectric lacks). A snapshot of the camera taken by
 * GoogleMap.getProjection, with a simple linear mapping around the camera target: the target sits
 * at the centre of the map view, one degree of longitude spans 256 dp * 2^zoom / 360 and one
 * degree of latitude that divided by cos(target latitude) (Mercator near the target). The two
 * directions are exact inverses up to rounding to whole pixels.
 */
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class Projection {
    private final LatLng target;
    private final double centerX;
    private final double centerY;
    private final double pxPerDegreeLng;
    private final double pxPerDegreeLat;

    Projection(CameraPosition camera, int widthPx, int heightPx, float density) {
        target = camera.target;
        centerX = widthPx / 2.0;
        centerY = heightPx / 2.0;
        pxPerDegreeLng = pixelsPerDegreeLongitude(camera.zoom, density);
        pxPerDegreeLat = pxPerDegreeLng / latitudeFactor(target.latitude);
    }

    static double pixelsPerDegreeLongitude(float zoom, float density) {
        return 256.0 * density * Math.pow(2, zoom) / 360.0;
    }

    /** cos(latitude), kept away from 0 near the poles. */
    static double latitudeFactor(double latitude) {
        return Math.max(Math.cos(Math.toRadians(latitude)), 0.01);
    }

    public LatLng fromScreenLocation(Point point) {
        return new LatLng(target.latitude - (point.y - centerY) / pxPerDegreeLat,
                target.longitude + (point.x - centerX) / pxPerDegreeLng);
    }

    public Point toScreenLocation(LatLng location) {
        return new Point((int) Math.round(centerX + (location.longitude - target.longitude) * pxPerDegreeLng),
                (int) Math.round(centerY - (location.latitude - target.latitude) * pxPerDegreeLat));
    }
}
