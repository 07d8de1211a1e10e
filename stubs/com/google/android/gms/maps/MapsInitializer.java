/*
 * Stand-in for com.google.android.gms.maps.MapsInitializer of Google Maps, not the real class (the
 * real Maps SDK needs Google Play services, which Robolectric lacks). There is nothing to set up:
 * initialize only reports success (ConnectionResult.SUCCESS, 0).
 */
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {}

    public static synchronized int initialize(Context context) {
        return 0;
    }
}
