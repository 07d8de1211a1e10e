/*
 * Loading screen roles: the presenter runs loginAndDispatch, and the view animates, asks for a
 * re-login, sets the user by username or announces a new version. The interactor declares nothing.
 */
package com.sysania.shotl.Presentation.Contracts

interface ILoading {

    interface View {

        fun animateActivity()

        fun showSnackbarReLogin()

        fun setUserFirebaseAndMixPanel(username: String)

        fun showNewVersionAvailable()

    }

    interface Presenter : BasePresenter {

        fun attachView(base: IBase,view: View)

        fun loginAndDispatch()

    }

    interface Interactor

}
