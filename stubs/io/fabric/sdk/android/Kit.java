/*
 * Stand-in for io.fabric.sdk.android.Kit of Fabric, not the real class: Fabric and Crashlytics
 * are not served by Maven Central (and the service is gone), so a plain stand-in takes their
 * place. A kit is what Fabric.with is given.
 */
package io.fabric.sdk.android;

public abstract class Kit {
}
