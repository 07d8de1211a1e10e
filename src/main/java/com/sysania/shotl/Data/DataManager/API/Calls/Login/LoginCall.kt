/*
 * Starts logins through the Shotl calls object from DependencyProvider, either with credentials
 * given by the caller or with credentials read back from SHUserManager. The stored path checks
 * preferences first and calls UCUser.deleteUser when credentials are incomplete.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.Login

import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Injection.DependencyProvider

class LoginCall: ILoginCall<String, String, ResponseLogin> {
    override fun execute(username: String, password: String, callback: ILoginCall.Callback<ResponseLogin>) {
        DependencyProvider.provideShotlCalls().login(username, password, callback)
    }

    // Logs in with the stored credentials; clears the user and returns false when none are stored.
    override fun execute(callback: ILoginCall.Callback<ResponseLogin>): Boolean {
        val userExistsInPreferences = SHUserManager.userExists()
        if (userExistsInPreferences) {
            val storedUsername = SHUserManager.getStoredUsername()
            val storedPassword = SHUserManager.getStoredPassword(storedUsername)
            // Both values must be non-null, so a stored username without a password also counts as
            // missing.
            if (storedUsername != null && storedPassword != null) {
                DependencyProvider.provideShotlCalls().login(storedUsername, storedPassword, callback)
            } else {
                UCUser.deleteUser()
                return false
            }
        } else {
            UCUser.deleteUser()
            return false
        }

        // True means the login request was sent, not that it succeeded; the callback is never
        // called on the false paths.
        return true
    }
}
