/*
 * Sets up process-wide services when the app starts: MultiDex in attachBaseContext, then crash
 * reporting, the shared application context and push notifications in onCreate. Opening a
 * notification restarts the app at LoadingActivity in a fresh task.
 */
package com.sysania.shotl

import android.app.Application
import android.content.Context
import android.content.Intent

import androidx.multidex.MultiDex

import com.sysania.shotl.Presentation.View.Activities.LoadingActivity
import com.crashlytics.android.Crashlytics
import com.onesignal.OneSignal

import io.fabric.sdk.android.Fabric

/**
 * This application's main class.
 */
class ShotlApplication : Application() {

    /**
     * This method initializes this class.
     */
    override fun onCreate() {
        super.onCreate()

        Fabric.with(this, Crashlytics())

        // Assigned before OneSignal is initialized, so the notification handler below finds it set
        // when it runs.
        appContext = applicationContext

        OneSignal.startInit(this)
            .setNotificationOpenedHandler(OneSignal.NotificationOpenedHandler {
                val intent = Intent(appContext, LoadingActivity::class.java)
                // NEW_TASK is required to start an activity from a non-activity context, and
                // CLEAR_TASK removes the existing stack so LoadingActivity becomes its root.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                startActivity(intent)
            })
            .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
            .unsubscribeWhenNotificationsAreDisabled(true)
            .init()
    }

    /**
     * This method installs MultiDex support.
     */
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    companion object {
        /**
         * Null until onCreate runs.
         */
        var appContext: Context? = null
    }
}
