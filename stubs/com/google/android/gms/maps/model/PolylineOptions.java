/*
 * Stand-in for com.google.android.gms.maps.model.PolylineOptions of Google Maps, not the real class
 * (the real Maps SDK needs Google Play services, which Robolectric lacks). Setters chain and
 * return this; GoogleMap.addPolyline copies the values.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PolylineOptions {
    private final List<LatLng> points = new ArrayList<>();
    private float width = 10f;
    private int color = 0xff000000;
    private Cap startCap;
    private Cap endCap;
    private boolean geodesic;
    private float zIndex;
    private boolean visible = true;

    public PolylineOptions() {}

    public PolylineOptions add(LatLng point) { points.add(point); return this; }
    public PolylineOptions add(LatLng... points) { Collections.addAll(this.points, points); return this; }
    public PolylineOptions addAll(Iterable<LatLng> points) {
        for (LatLng point : points) this.points.add(point);
        return this;
    }
    public PolylineOptions width(float width) { this.width = width; return this; }
    public PolylineOptions color(int color) { this.color = color; return this; }
    public PolylineOptions startCap(Cap cap) { this.startCap = cap; return this; }
    public PolylineOptions endCap(Cap cap) { this.endCap = cap; return this; }
    public PolylineOptions geodesic(boolean geodesic) { this.geodesic = geodesic; return this; }
    public PolylineOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }
    public PolylineOptions visible(boolean visible) { this.visible = visible; return this; }

    public List<LatLng> getPoints() { return points; }
    public float getWidth() { return width; }
    public int getColor() { return color; }
    /** null stands for the default (butt) cap. */
    public Cap getStartCap() { return startCap; }
    /** null stands for the default (butt) cap. */
    public Cap getEndCap() { return endCap; }
    public boolean isGeodesic() { return geodesic; }
    public float getZIndex() { return zIndex; }
    public boolean isVisible() { return visible; }
}
