/*
 * Keeps the signed-in user's state in one obscured SharedPreferences file named "Shotl", which
 * getPreferences opens lazily. Username and password are stored encrypted with AESCrypt, while
 * profile, billing, area, push settings and favourite places are stored as Gson JSON strings.
 * storeUser writes all of this at login, tags the push token in OneSignal and reports the user to
 * Crashlytics. deleteUser removes every per-user key and the OneSignal tag. The session token
 * lives only in a static field and never in preferences, so after a process restart it stays empty
 * until setUserSession or storeUser runs again.
 */
package com.sysania.shotl.Data.DataManager.Preferences;

import android.content.Context;

import com.sysania.shotl.Domain.Model.Entities.Area;
import com.sysania.shotl.Domain.Model.Entities.Place;
import com.sysania.shotl.Domain.Model.Entities.Profile;
import com.sysania.shotl.Domain.Model.Entities.PushNotifications;
import com.sysania.shotl.Domain.Model.Entities.User;
import com.sysania.shotl.Injection.DependencyProvider;
import com.sysania.shotl.ShotlApplication;
import com.sysania.shotl.Utils.AESCrypt;
import com.sysania.shotl.Utils.Config;
import com.sysania.shotl.Utils.Encryption;
import com.sysania.shotl.Utils.Log;
import com.crashlytics.android.Crashlytics;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.onesignal.OneSignal;

import java.lang.reflect.Type;
import java.util.List;

/**
 * This class control the caption of user into the SharedPreferences
 * This class get/store username and password
 */
public class SHUserManager
{


    // Name of the SharedPreferences
    private static final String namePreferences = "Shotl";

    /**
     * Key names inside the "Shotl" file: username and password hold AESCrypt ciphertext, profile,
     * billing, push_notifications, area and favorites hold Gson JSON, and petitionsLeft holds an
     * int.
     */
    private static final String namePreferencesUsername = "username";
    private static final String namePreferencesPassword = "password";
    private static final String namePreferencesProfile  = "profile";
    private static final String namePreferencesPushNotifications  = "push_notifications";
    private static final String namePreferencesArea = "area";
    private static final String namePreferencesPetitionsLeft = "petitionsLeft";
    private static final String namePreferencesUrlEnvironment = "url_environment";
    private static final String namePreferencesFavorites = "favorites";

    /**
     * Shared by every static method and created once, by getPreferences, on first use.
     */
    private static ObscuredSharedPreferences sSharedPreferences;

    /**
     * Held in memory only; null means it was never set or deleteUser ran, and "" means
     * setUserSession received null.
     */
    private static String userSession;

    /**
     * Written by storeUser from the profile's billing and removed by deleteUser; no method here
     * reads it back.
     */
    private static final String namePreferencesBilling = "billing";

    private static final String TAG = "SHUserManager";


    // Lazily initializes the SharedPreferences on first use and reuses them afterwards.
    private static synchronized ObscuredSharedPreferences getPreferences()
    {
        // The method is synchronized on the class, so two threads calling at the same time cannot
        // both create an instance.
        if (sSharedPreferences == null)
            sSharedPreferences = ObscuredSharedPreferences.getPrefs(ShotlApplication.Companion.getAppContext(), namePreferences, Context.MODE_PRIVATE);
        return sSharedPreferences;
    }

    /**
     *  Get if exists an user
     * @return whether it exists or not
     */
    public static Boolean userExists()
    {
        // Both keys must be present; a stored username without a password, or the reverse, counts
        // as no user.
        String storedUsername = getPreferences().getString(namePreferencesUsername, null);
        String storedPassword = getPreferences().getString(namePreferencesPassword, null);

        return (storedUsername != null) && (storedPassword != null);
    }

    /**
     * Saves the user main credentials
     * @param username
     * @param password
     */
    public static void storeUser(String username, String password, User user)
    {
        //Subscribe to OneSignal tag
        OneSignal.sendTag("user_tag", user.getPush_token());

        // Encrypt them
        String encryptedUser = AESCrypt.encrypt(username);
        String encryptedPassword = AESCrypt.encrypt(password);

        // Each value goes through its own editor and apply(), so every write is queued
        // asynchronously and separately rather than committed as one batch.
        getPreferences().edit().putString(namePreferencesUsername, encryptedUser).apply();
        getPreferences().edit().putString(namePreferencesPassword, encryptedPassword).apply();

        // Need to store the session in another variable check "getUserSession()"
        userSession = user.getSession();

        // Without a profile, the profile, billing and petitionsLeft keys keep whatever an earlier
        // login stored.
        if (user.getProfile() != null){
            getPreferences().edit().putString(namePreferencesProfile, DependencyProvider.Companion.provideGson().toJson(user.getProfile())).apply();

            if (user.getProfile().getBilling() != null)
                getPreferences().edit().putString(namePreferencesBilling, DependencyProvider.Companion.provideGson().toJson(user.getProfile().getBilling())).apply();

            //Storage the number of petitions left
            if (user.getProfile().getPetitionsLeft() >= 0)
                getPreferences().edit().putInt(namePreferencesPetitionsLeft, user.getProfile().getPetitionsLeft()).apply();
        }

        // Written even when the push settings are null; Gson then stores the text "null", which
        // getPushNotifications later fails to read as an object and turns into a null result.
        getPreferences().edit().putString(namePreferencesPushNotifications, DependencyProvider.Companion.provideGson().toJson(user.getPushNotifications())).apply();
        // logUser reads the username back from preferences, so it must run after the username has
        // been stored above.
        logUser();
    }


    public static void changePasswordUser(String password){

        // Encrypt
        // Only the password is replaced. The stored username stays as it is.
        String encryptedPassword = AESCrypt.encrypt(password);

        // Save
        getPreferences().edit().putString(namePreferencesPassword, encryptedPassword).apply();

    }

    /**
     * Get the username stored
     * @return the decrypted username
     */
    public static String getStoredUsername() {
        String username = getPreferences().getString(namePreferencesUsername, null);
        // Decrypts without checking for a missing key; what comes back when no username is stored
        // depends on AESCrypt.decrypt.
        return AESCrypt.decrypt(username);
    }

    /**
     * Replaces only the username; the stored password is kept, so getStoredPassword now matches
     * against the new name.
     */
    public static void setUsername(String username){
        String encrypted = AESCrypt.encrypt(username);
        getPreferences().edit().putString(namePreferencesUsername, encrypted).apply();
    }

    /**
     * Get the password of an user previously registered
     * @param username that identifies the password
     * @return the password if the username was registered before, null otherwise
     */
    public static String getStoredPassword(String username)
    {
        String stored_user = getPreferences().getString(namePreferencesUsername, null);
        String stored_password = getPreferences().getString(namePreferencesPassword, null);

        // Both values are decrypted before the check; the comparison uses case-sensitive equals,
        // so passing "Ana" against a stored "ana" returns null.
        String decrypted_user = AESCrypt.decrypt(stored_user);
        String decrypted_password = AESCrypt.decrypt(stored_password);

        // Checks if username was registered
        if (username != null  &&  username.equals(decrypted_user))
            return decrypted_password;
        return null;
    }



    /**
     * The session is kept inside userSession, not in preferences.
     */
    public static void setUserSession(String session)
    {
        // Null is turned into "" so the field only becomes null again through deleteUser.
        if (session != null){
            userSession = session;
        }
        else{
            userSession = "";
        }

    }

    /**
     * The session is saved in the userSession variable.
     * @return the session, or an empty string if there is no user or session
     */
    public static String getUserSession()
    {
        // Stored credentials are required too, so after deleteUser, or with a session set but no
        // user stored, the result is "".
        if (userExists() && userSession != null)
            return userSession;
        return "";
    }

    public static Profile getProfile(){
        String encodedProfile = getPreferences().getString(namePreferencesProfile, null);

        // The JSON is parsed to a JsonObject first and then mapped to Profile; there is no
        // exception handling here, so malformed JSON reaches the caller.
        if (encodedProfile != null) {
            JsonElement el = DependencyProvider.Companion.provideJsonParser().parse(encodedProfile);
            JsonObject jsonProfile = el.getAsJsonObject();
            return DependencyProvider.Companion.provideGson().fromJson(jsonProfile, Profile.class);
        }

        return null;
    }

    public static void setProfile(Profile profile){
        getPreferences().edit().putString(namePreferencesProfile, DependencyProvider.Companion.provideGson().toJson(profile)).apply();
    }

    public static Area getArea()
    {
        String encodedArea = getPreferences().getString(namePreferencesArea, null);

        // Same flow as getProfile: a missing key gives null, and parse errors are not caught.
        if(encodedArea != null) {
            JsonElement el = DependencyProvider.Companion.provideJsonParser().parse(encodedArea);
            JsonObject areaObjectJson = el.getAsJsonObject();
            return DependencyProvider.Companion.provideGson().fromJson(areaObjectJson, Area.class);
        }

        return null;
    }

    public static void setArea(Area area)
    {
        getPreferences().edit().putString(namePreferencesArea, DependencyProvider.Companion.provideGson().toJson(area)).apply();
    }

    public static PushNotifications getPushNotifications()
    {
        String sPushNotifications = getPreferences().getString(namePreferencesPushNotifications, null);
        // Any parse or mapping error is logged and swallowed, and the method then returns null.
        if(sPushNotifications != null) {
            try
            {
                JsonElement el = DependencyProvider.Companion.provideJsonParser().parse(sPushNotifications);
                JsonObject objectJson = el.getAsJsonObject();
                return DependencyProvider.Companion.provideGson().fromJson(objectJson, PushNotifications.class);
            }
            catch (Exception e)
            {
                Log.Companion.e(TAG, e.toString());
            }
        }

        return null;
    }

    public static void setPushNotifications(PushNotifications pushNotifications)
    {
        getPreferences().edit().putString(namePreferencesPushNotifications, DependencyProvider.Companion.provideGson().toJson(pushNotifications)).apply();
    }

    public static int getPetitionsLeft(){
        // Returns 0 when nothing was stored, including after deleteUser or when storeUser saw a
        // negative count.
        return getPreferences().getInt(namePreferencesPetitionsLeft, 0);
    }

    public static void setPetitionsLeft(int petitionsLeft){
        getPreferences().edit().putInt(namePreferencesPetitionsLeft, petitionsLeft).apply();
    }

    public static void setUrlEnvironment(String environment){
        getPreferences().edit().putString(namePreferencesUrlEnvironment,  environment).apply();
    }

    public static String getUrlEnvironment(){
        // Returns "" when no environment has been set or after deleteUser removed it.
        return getPreferences().getString(namePreferencesUrlEnvironment, "");
    }

    public static void deleteUser(){

        //Delete the user tag from OneSignal
        OneSignal.deleteTag("user_tag");

        getPreferences().edit().remove(namePreferencesUsername).apply();
        getPreferences().edit().remove(namePreferencesPassword).apply();
        getPreferences().edit().remove(namePreferencesProfile).apply();
        getPreferences().edit().remove(namePreferencesArea).apply();
        getPreferences().edit().remove(namePreferencesBilling).apply();
        getPreferences().edit().remove(namePreferencesPetitionsLeft).apply();
        getPreferences().edit().remove(namePreferencesUrlEnvironment).apply();
        getPreferences().edit().remove(namePreferencesPushNotifications).apply();
        getPreferences().edit().remove(namePreferencesFavorites).apply();
        // Clearing the session makes getUserSession return "" even before the queued removals are
        // written.
        userSession = null;
    }

    private static void logUser(){
        // The identifier is an MD5 hash of the username, while email and name receive it in plain
        // form; each call decrypts the stored value again.
        Crashlytics.setUserIdentifier(Encryption.md5(getStoredUsername()));
        Crashlytics.setUserEmail(getStoredUsername());
        Crashlytics.setUserName(getStoredUsername());
    }

    //BUILD
    public static void storeBuild(int build)
    {
        // The key name comes from Config, and deleteUser does not remove it, so the stored build
        // survives a logout.
        getPreferences().edit().putInt(Config.INSTANCE.getNAME_PREFERENCES_BUILD(), build).apply();
    }

    public static int getBuild()
    {
        // Stays 0 when the key is missing or when reading it throws, for example if the stored
        // value has another type.
        int build = 0;

        try {
            build = getPreferences().getInt(Config.INSTANCE.getNAME_PREFERENCES_BUILD(), 0);
        } catch (Exception e) {
            Log.Companion.d(TAG, e.toString());
        }

        return build;
    }

    public static void setFavorites(List<Place> favoriteList){
        // Gson writes the list as a JSON array, which is the shape getFavorites expects.
        String encodedList = DependencyProvider.Companion.provideGson().toJson(favoriteList);
        getPreferences().edit().putString(namePreferencesFavorites, encodedList).apply();
    }

    public static List<Place> getFavorites(){
        String encodedList = getPreferences().getString(namePreferencesFavorites, null);
        try {
            // Returns null when nothing is stored or when parsing fails; a stored empty list "[]"
            // comes back as an empty list instead.
            if (encodedList != null) {
                JsonElement el = DependencyProvider.Companion.provideJsonParser().parse(encodedList);
                JsonArray jsonFavorites = el.getAsJsonArray();
                // The TypeToken keeps the generic element type, so Gson builds Place objects
                // rather than generic maps.
                Type type = new TypeToken<List<Place>>() {}.getType();
                return DependencyProvider.Companion.provideGson().fromJson(jsonFavorites, type);
            }
        } catch (Exception e){
            Log.Companion.e(TAG, e.toString());
        }

        return null;
    }

}
