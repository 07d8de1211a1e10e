/*
 * Stand-in for com.google.android.gms.maps.model.MarkerOptions of Google Maps, not the real class
 * (the real Maps SDK needs Google Play services, which Robolectric lacks). Setters chain and
 * return this, as the real ones do; GoogleMap.addMarker copies the values, so the options can be
 * reused afterwards.
 */
package com.google.android.gms.maps.model;

public final class MarkerOptions {
    private LatLng position;
    private BitmapDescriptor icon;
    private String title;
    private String snippet;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private float alpha = 1f;
    private float rotation;
    private boolean visible = true;

    public MarkerOptions() {}

    public MarkerOptions position(LatLng position) {
        if (position == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) { this.icon = icon; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
    public MarkerOptions anchor(float u, float v) { this.anchorU = u; this.anchorV = v; return this; }
    public MarkerOptions alpha(float alpha) { this.alpha = alpha; return this; }
    public MarkerOptions rotation(float rotation) { this.rotation = rotation; return this; }
    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }

    public LatLng getPosition() { return position; }
    public BitmapDescriptor getIcon() { return icon; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public float getAnchorU() { return anchorU; }
    public float getAnchorV() { return anchorV; }
    public float getAlpha() { return alpha; }
    public float getRotation() { return rotation; }
    public boolean isVisible() { return visible; }
}
