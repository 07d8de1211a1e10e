/*
 * Sends BodySaveNotifications through the object that DependencyProvider.provideShotlCalls()
 * returns.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.SaveNotifications

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveNotifications.BodySaveNotifications
import com.sysania.shotl.Injection.DependencyProvider

class SaveNotificationsCall : ISaveNotificationsCall<BodySaveNotifications> {
    override fun execute(body: BodySaveNotifications) {
        // Unlike the other calls here, no callback is passed, so the caller learns neither success
        // nor failure.
        DependencyProvider.provideShotlCalls().saveNotifications(body)
    }
}
