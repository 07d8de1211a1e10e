/*
 * Stand-in for com.google.android.gms.maps.model.RoundCap of Google Maps, not the real class (the
 * real Maps SDK needs Google Play services, which Robolectric lacks).
 */
package com.google.android.gms.maps.model;

public final class RoundCap extends Cap {
    public RoundCap() {}
}
