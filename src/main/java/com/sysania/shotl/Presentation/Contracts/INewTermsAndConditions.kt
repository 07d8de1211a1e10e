/*
 * Declares a terms screen contract where the presenter decides whether the View hides its "later"
 * button and records the day that button was clicked.
 */
package com.sysania.shotl.Presentation.Contracts

interface INewTermsAndConditions {
    interface View {
        fun hideLaterButton()
    }

    interface Presenter : BasePresenter {
        fun attachView(base: IBase, view: View)

        fun checkLaterButtonVisibility()
        fun updateDayClickedinLaterButton()
    }
}
