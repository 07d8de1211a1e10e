/*
 * Declares a notifications contract whose View has no methods, so the presenter's only input is
 * checkNotifications with a PushNotifications value.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Domain.Model.Entities.PushNotifications

interface INotifications {
    interface View {

    }

    interface Presenter : BasePresenter {
        fun attachView(base: IBase, view: View)

        fun checkNotifications(pushNotifications: PushNotifications)
    }
}
