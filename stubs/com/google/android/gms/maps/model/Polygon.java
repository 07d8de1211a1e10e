/*
 * Stand-in for com.google.android.gms.maps.model.Polygon of Google Maps, not the real class (the
 * real Maps SDK needs Google Play services, which Robolectric lacks). Made by GoogleMap.addPolygon;
 * it only keeps its state. isRemoved is the stand-in's own, for tests.
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polygon {
    private final String id;
    private List<LatLng> points;
    private float strokeWidth;
    private int strokeColor;
    private int fillColor;
    private boolean visible;
    private Object tag;
    private boolean removed;

    /** Called by GoogleMap.addPolygon: copies the options. */
    public Polygon(String id, PolygonOptions options) {
        this.id = id;
        points = new ArrayList<>(options.getPoints());
        strokeWidth = options.getStrokeWidth();
        strokeColor = options.getStrokeColor();
        fillColor = options.getFillColor();
        visible = options.isVisible();
    }

    public String getId() { return id; }

    /** A copy, as the real one returns. */
    public List<LatLng> getPoints() { return new ArrayList<>(points); }
    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }

    public float getStrokeWidth() { return strokeWidth; }
    public void setStrokeWidth(float width) { this.strokeWidth = width; }

    public int getStrokeColor() { return strokeColor; }
    public void setStrokeColor(int color) { this.strokeColor = color; }

    public int getFillColor() { return fillColor; }
    public void setFillColor(int color) { this.fillColor = color; }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    /** Takes the polygon off its map (GoogleMap.getPolygons no longer lists it). */
    public void remove() { removed = true; }

    /** Stand-in only. */
    public boolean isRemoved() { return removed; }

    @Override public String toString() {
        return "Polygon{" + id + ", " + points.size() + " points" + (removed ? ", removed" : "") + "}";
    }
}
