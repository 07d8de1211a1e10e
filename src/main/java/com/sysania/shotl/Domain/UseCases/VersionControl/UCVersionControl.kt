/*
 * Decides whether to show a new-version popup, so that each higher build is announced once. If the
 * feature is off, or no new version is available, it reports noPopup, and the second case also
 * stores the build. Otherwise it shows the popup only when the build exceeds the stored one.
 */
package com.sysania.shotl.Domain.UseCases.VersionControl

import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.Log

class UCVersionControl(private val callback: VersionControlCallback) {

    fun check(isNewVersionAvailable: Boolean, build: Int) {
        if (Config.VERSION_CONTROL_ENABLE) {
            if (!isNewVersionAvailable) {
                SHUserManager.storeBuild(build)
                callback.noPopup()
                return
            }

            val buildSaved = SHUserManager.getBuild()

            Log.d(TAG, "build saved: $buildSaved")
            Log.d(TAG, "build: $build")
            // With 40 stored and build 41, the popup shows and 41 is stored, so a repeat call with
            // 41 gives noPopup.
            if (build > buildSaved) {
                callback.showPopup()
                SHUserManager.storeBuild(build)
            } else {
                callback.noPopup()
            }
        } else callback.noPopup()
    }

    companion object {
        private val TAG = UCVersionControl::class.java.simpleName
    }
}
