/*
 * Companion-only helper over SHUserManager for the signed-in user. The profile, pushNotifications
 * and area properties read from and write to SHUserManager on every access, keeping no copy here.
 * doLogin replays the stored username and password through the login call. The storeUser overloads
 * persist a User with either explicit or already-stored credentials.
 */
package com.sysania.shotl.Domain.UseCases

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Entities.Area
import com.sysania.shotl.Domain.Model.Entities.Profile
import com.sysania.shotl.Domain.Model.Entities.PushNotifications
import com.sysania.shotl.Domain.Model.Entities.User
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Utils.Log

class UCUser {

    companion object {

        // Tag
        private val TAG: String = UCUser::class.java.simpleName


        var profile: Profile?
            get() = SHUserManager.getProfile()
            set(profile) {
                SHUserManager.setProfile(profile)
            }

        var pushNotifications: PushNotifications?
            get() = SHUserManager.getPushNotifications()
            set(pushNotifications) {
                SHUserManager.setPushNotifications(pushNotifications)
            }

        var area: Area?
            get() = SHUserManager.getArea()
            set(area) {
                SHUserManager.setArea(area)
            }


        /**
         * Returns true once a login call has been issued with the stored credentials; the login
         * result itself arrives through callback. It returns false, and deletes the stored user,
         * when no user exists or either credential is missing.
         */
        fun doLogin(callback: ILoginCall.Callback<ResponseLogin>): Boolean {

            // If user exists I need username and password.
            if (SHUserManager.userExists()) {

                // Getting username
                val storedUsername = SHUserManager.getStoredUsername()
                // Getting password
                val storedPassword = SHUserManager.getStoredPassword(storedUsername)

                Log.d(TAG, "username stored: " + storedUsername)
                // Only whether a password exists is logged, never its value.
                Log.d(TAG, "password stored: " + (if (storedPassword != null) "****" else null))

                if (storedUsername != null && storedPassword != null) {
                    DependencyProvider.provideLoginCall().execute(storedUsername, storedPassword, callback)
                } else {
                    deleteUser() // Delete invalid user
                    return false
                }

                return true
            } else {
                deleteUser() // Delete invalid user
                return false
            }
        }

        /**
         * Store user data.
         * @param username
         * @param password
         * @param user
         */
        fun storeUser(username: String?, password: String?, user: User) {
            // Nothing is stored when either credential is null.
            if (username != null && password != null) {
                SHUserManager.storeUser(username, password, user)
            }
        }

        /**
         * Store user data.
         * @param user
         */
        fun storeUser(user: User) {
            // Replaces the stored user data while keeping the existing credentials. It does
            // nothing when no user exists or a stored credential is missing.
            if (SHUserManager.userExists()) {
                // Getting username
                val storedUsername = SHUserManager.getStoredUsername()
                val storedPassword = SHUserManager.getStoredPassword(storedUsername)
                if (storedUsername != null && storedPassword != null) {
                    SHUserManager.storeUser(storedUsername, storedPassword, user)
                }
            }
        }

        /**
         * Delete user and associated data.
         */
        fun deleteUser() {
            SHUserManager.deleteUser()
        }

        fun updateEmail(email: String?) {
            // The email becomes the stored username, so the next doLogin sends it as the username.
            // The update is skipped when no user is stored.
            if (SHUserManager.userExists() && email != null) {
                SHUserManager.setUsername(email)
            }
        }

    }

}
