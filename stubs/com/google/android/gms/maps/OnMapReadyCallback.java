/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback of Google Maps, not the real
 * interface (the real Maps SDK needs Google Play services, which Robolectric lacks).
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
