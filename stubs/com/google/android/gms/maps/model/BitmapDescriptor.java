/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of Google Maps, not the real
 * class (the real Maps SDK needs Google Play services, which Robolectric lacks). It keeps what the
 * icon was made from, so tests can tell the markers' icons apart; the getters are the stand-in's own.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;
    private final Float hue;

    BitmapDescriptor(int resourceId, Bitmap bitmap, Float hue) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** Stand-in only: the drawable id given to fromResource, else 0. */
    public int getResourceId() { return resourceId; }

    /** Stand-in only: the bitmap given to fromBitmap, else null. */
    public Bitmap getBitmap() { return bitmap; }

    /** Stand-in only: the hue of a defaultMarker (0 for defaultMarker()), else null. */
    public Float getHue() { return hue; }

    @Override public String toString() {
        return "BitmapDescriptor{resourceId=" + resourceId + ", bitmap=" + bitmap + ", hue=" + hue + "}";
    }
}
