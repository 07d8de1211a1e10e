/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory of Google Maps, not the
 * real class (the real Maps SDK needs Google Play services, which Robolectric lacks). It only
 * wraps its argument in a BitmapDescriptor; nothing is decoded. Unlike the real one it does not
 * throw before MapsInitializer.initialize.
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {
    public static final float HUE_RED = 0f;

    private BitmapDescriptorFactory() {}

    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId, null, null);
    }

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(0, image, null);
    }

    public static BitmapDescriptor defaultMarker() {
        return new BitmapDescriptor(0, null, HUE_RED);
    }

    public static BitmapDescriptor defaultMarker(float hue) {
        return new BitmapDescriptor(0, null, hue);
    }
}
