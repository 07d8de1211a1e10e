/*
 * Stand-in for io.fabric.sdk.android.Fabric, not the real class: Fabric and Crashlytics are not
 * served by Maven Central (and the service is gone), so a plain stand-in takes their place. with()
 * only keeps the kits it is given; nothing is sent anywhere.
 */
package io.fabric.sdk.android;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class Fabric {
    private static volatile Fabric singleton;

    private final List<Kit> kits;

    private Fabric(Kit[] kits) {
        this.kits = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(kits)));
    }

    public static Fabric with(Context context, Kit... kits) {
        singleton = new Fabric(kits);
        return singleton;
    }

    /** Stand-in only: whether with() has run. */
    public static boolean isInitialized() { return singleton != null; }

    /** Stand-in only: the kits given to with(). */
    public List<Kit> getKits() { return kits; }
}
