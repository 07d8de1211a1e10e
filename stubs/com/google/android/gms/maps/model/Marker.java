/*
 * Stand-in for com.google.android.gms.maps.model.Marker of Google Maps, not the real class (the
 * real Maps SDK needs Google Play services, which Robolectric lacks). Made by GoogleMap.addMarker;
 * it only keeps its state. As on the real map, at most one marker of a map shows its info window.
 * getIcon, getAnchorU/V and isRemoved are the stand-in's own, for tests.
 */
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {
    private final GoogleMap map;
    private final String id;
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private float anchorU;
    private float anchorV;
    private float alpha;
    private float rotation;
    private boolean visible;
    private Object tag;
    private boolean infoWindowShown;
    private boolean removed;

    /** Called by GoogleMap.addMarker: copies the options. */
    public Marker(GoogleMap map, String id, MarkerOptions options) {
        if (options.getPosition() == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.map = map;
        this.id = id;
        position = options.getPosition();
        icon = options.getIcon();
        title = options.getTitle();
        snippet = options.getSnippet();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        alpha = options.getAlpha();
        rotation = options.getRotation();
        visible = options.isVisible();
    }

    public String getId() { return id; }

    public LatLng getPosition() { return position; }
    public void setPosition(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = position;
    }

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    public String getSnippet() { return snippet; }
    public void setSnippet(String snippet) { this.snippet = snippet; }

    public Object getTag() { return tag; }
    public void setTag(Object tag) { this.tag = tag; }

    public float getRotation() { return rotation; }
    public void setRotation(float rotation) { this.rotation = rotation; }

    public float getAlpha() { return alpha; }
    public void setAlpha(float alpha) { this.alpha = alpha; }

    public boolean isVisible() { return visible; }
    public void setVisible(boolean visible) { this.visible = visible; }

    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }
    /** Stand-in only. */
    public BitmapDescriptor getIcon() { return icon; }

    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; }
    /** Stand-in only. */
    public float getAnchorU() { return anchorU; }
    /** Stand-in only. */
    public float getAnchorV() { return anchorV; }

    public void showInfoWindow() {
        if (removed) return;
        for (Marker other : map.getMarkers()) other.infoWindowShown = false;
        infoWindowShown = true;
    }

    public void hideInfoWindow() { infoWindowShown = false; }

    public boolean isInfoWindowShown() { return infoWindowShown; }

    /** Takes the marker off its map (GoogleMap.getMarkers no longer lists it). */
    public void remove() {
        removed = true;
        infoWindowShown = false;
    }

    /** Stand-in only: whether remove() (or GoogleMap.clear()) took it off the map. */
    public boolean isRemoved() { return removed; }

    @Override public String toString() {
        return "Marker{" + id + " at " + position + ", title=" + title + ", snippet=" + snippet
                + (removed ? ", removed" : "") + "}";
    }
}
