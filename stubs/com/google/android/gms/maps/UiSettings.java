/*
 * Stand-in for com.google.android.gms.maps.UiSettings of Google Maps, not the real class (the real
 * Maps SDK needs Google Play services, which Robolectric lacks). It only keeps the settings the
 * app sets.
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean rotateGesturesEnabled = true;

    UiSettings() {}

    public boolean isRotateGesturesEnabled() { return rotateGesturesEnabled; }
    public void setRotateGesturesEnabled(boolean enabled) { rotateGesturesEnabled = enabled; }
}
