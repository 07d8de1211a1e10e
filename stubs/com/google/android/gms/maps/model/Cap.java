/*
 * Stand-in for com.google.android.gms.maps.model.Cap of Google Maps (the cap at a polyline's end),
 * not the real class (the real Maps SDK needs Google Play services, which Robolectric lacks).
 * Only RoundCap is used by the app.
 */
package com.google.android.gms.maps.model;

public class Cap {
    protected Cap() {}

    @Override public String toString() { return "[" + getClass().getSimpleName() + "]"; }
}
