package com.sysania.shotl

import android.location.Address
import android.location.Geocoder
import com.google.android.gms.maps.model.LatLng
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/**
 * The host's geocoder, registered for every run in robolectric.properties. Robolectric's own
 * knows no addresses; this one names every point by its position, as a device's geocoder would.
 */
@Implements(Geocoder::class)
class PointGeocoder {
    @Implementation
    fun getFromLocation(latitude: Double, longitude: Double, @Suppress("UNUSED_PARAMETER") maxResults: Int): List<Address> =
            listOf(Address(Locale.getDefault()).apply { setAddressLine(0, address(LatLng(latitude, longitude))) })

    companion object {
        fun address(p: LatLng) = "Street at %.3f,%.3f".format(Locale.ROOT, p.latitude, p.longitude)

        @JvmStatic
        @Implementation
        fun isPresent() = true
    }
}
