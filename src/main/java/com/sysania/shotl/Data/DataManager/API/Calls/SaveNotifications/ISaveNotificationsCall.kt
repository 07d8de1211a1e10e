/*
 * Contract for sending a notifications body P without any callback, so no result comes back.
 */
package com.sysania.shotl.Data.DataManager.API.Calls.SaveNotifications

interface ISaveNotificationsCall<in P> {
    fun execute(body: P)
}
