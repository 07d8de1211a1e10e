/*
 * Stand-in for com.crashlytics.android.Crashlytics, not the real class: Fabric and Crashlytics are
 * not served by Maven Central (and the service is gone), so a plain stand-in takes their place.
 * It only keeps the user details it is given; nothing is reported. The getters are the stand-in's
 * own, for tests.
 */
package com.crashlytics.android;

import io.fabric.sdk.android.Kit;

public class Crashlytics extends Kit {
    private static volatile String userIdentifier;
    private static volatile String userEmail;
    private static volatile String userName;

    public Crashlytics() {}

    public static void setUserIdentifier(String identifier) { userIdentifier = identifier; }

    public static void setUserEmail(String email) { userEmail = email; }

    public static void setUserName(String name) { userName = name; }

    /** Stand-in only. */
    public static String getUserIdentifier() { return userIdentifier; }

    /** Stand-in only. */
    public static String getUserEmail() { return userEmail; }

    /** Stand-in only. */
    public static String getUserName() { return userName; }
}
