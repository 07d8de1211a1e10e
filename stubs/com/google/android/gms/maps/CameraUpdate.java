/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate of Google Maps, not the real class (the
 * real Maps SDK needs Google Play services, which Robolectric lacks). Made by CameraUpdateFactory;
 * GoogleMap applies it to its current camera and view size.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current, int widthPx, int heightPx, float density);
    }

    private final String description;
    final Change change;

    CameraUpdate(String description, Change change) {
        this.description = description;
        this.change = change;
    }

    @Override public String toString() { return "CameraUpdate{" + description + "}"; }
}
