/*
 * Saves the user's push notification preferences on the server. checkNotifications takes a new
 * SaveNotificationsCall from DependencyProvider for each request and sends the current user
 * session along with the five flags from PushNotifications. No callback is passed, so the view is
 * not told the result; base and view are only held between attachView and detachView.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Data.DataManager.API.APIShotl.Bodies.SaveNotifications.BodySaveNotifications
import com.sysania.shotl.Data.DataManager.API.Calls.SaveNotifications.SaveNotificationsCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Entities.PushNotifications
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.INotifications

class NotificationsPresenter: INotifications.Presenter {

    private val TAG: String = NotificationsPresenter::class.java.simpleName

    private var base: IBase? = null
    private var view: INotifications.View? = null

    override fun attachView(base: IBase, view: INotifications.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        this.base = null
        this.view = null
    }

    override fun checkNotifications(pushNotifications: PushNotifications) {
        val call: SaveNotificationsCall = DependencyProvider.provideSaveNotificationsCall()
        // Arguments are positional, so their order must match BodySaveNotifications: session
        // first, then arrive, arrived soon, no show, next to dropoff and booking on way.
        call.execute(BodySaveNotifications(
                SHUserManager.getUserSession(),
                pushNotifications.isArrive,
                pushNotifications.isArrivedSoon,
                pushNotifications.isNoShow,
                pushNotifications.isNextToDropoff,
                pushNotifications.isBookingOnWay
        ))
    }

}
