/*
 * Stand-in for com.google.android.gms.maps.model.Polyline of Google Maps, not the real class (the
 * real Maps SDK needs Google Play services, which Robolectric lacks). Made by
 * GoogleMap.addPolyline; it only keeps its state. isRemoved is the stand-in's own, for tests.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private final String id;
    private List<LatLng> points;
    private float width;
    private int color;
    private Cap startCap;
    private Cap endCap;
    private boolean geodesic;
    private float zIndex;
    private boolean visible;
    private Object tag;
    private boolean removed;

    /** Called by GoogleMap.addPolyline: copies the options. */
    public Polyline(String id, PolylineOptions options) {
        this.id = id;
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        color = options.getColor();
        startCap = options.getStartCap();
        endCap = options.getEndCap();
        geodesic = options.isGeodesic();
        zIndex = options.getZIndex();
        visible = options.isVisible();
    }

    public String getId() { return id; }

    /** A copy, as the real one returns. */
    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }

    public float getWidth() { return width; }
    public void setWidth(float width) { this.width = width; }

    public int getColor() { return color; }
    public void setColor(int color) { this.color = color; }

    public Cap getStartCap() { return startCap; }
    public void setStartCap(Cap startCap) { this.startCap = startCap; }

    public Cap getEndCap() { return endCap; }
    public void setEndCap(Cap endCap) { this.endCap = endCap; }

    public boolean isGeodesic() { return geodesic; }
    public void setGeodesic(boolean geodesic) { this.geodesic = geodesic; }

    public float getZIndex() { return zIndex; }
    public void setZIndex(float zIndex) { this.zIndex = zIndex; }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    /** Takes the polyline off its map (GoogleMap.getPolylines no longer lists it). */
    public void remove() { removed = true; }

    /** Stand-in only. */
    public boolean isRemoved() { return removed; }

    @Override public String toString() {
        return "Polyline{" + id + ", " + points.size() + " points, width=" + width
                + ", color=#" + Integer.toHexString(color) + (removed ? ", removed" : "") + "}";
    }
}
