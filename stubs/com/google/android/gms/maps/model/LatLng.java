/*
 * Stand-in for com.google.android.gms.maps.model.LatLng of Google Maps (play-services-maps), not
 * the real class: the real Maps SDK is a renderer that needs Google Play services, which
 * Robolectric lacks, so the map classes the app uses are plain stand-ins (stubs/com/google/android/gms/maps).
 *
 * Same binary shape as the real one, because the served android-maps-utils (PolyUtil,
 * SphericalUtil) is compiled against it: a final class with public final double fields
 * `latitude` and `longitude`, a (double, double) constructor and value equality. Unlike the real
 * one the constructor neither clamps the latitude nor wraps the longitude.
 *
 * Written in Java, not as a Kotlin data class: Kotlin (1.9, K1) resolves the classes named in a
 * library's signatures, such as PolyUtil.containsLocation(LatLng, List<LatLng>, boolean) in
 * MainFragment, among Java sources and the class path but never among Kotlin sources ("Cannot
 * access class 'com.google.android.gms.maps.model.LatLng'").
 */
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLng)) return false;
        LatLng other = (LatLng) o;
        return Double.doubleToLongBits(latitude) == Double.doubleToLongBits(other.latitude)
                && Double.doubleToLongBits(longitude) == Double.doubleToLongBits(other.longitude);
    }

    @Override public int hashCode() {
        return 31 * Double.hashCode(latitude) + Double.hashCode(longitude);
    }

    @Override public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
