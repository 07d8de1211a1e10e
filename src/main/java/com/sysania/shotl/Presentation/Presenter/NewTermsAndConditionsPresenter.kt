/*
 * Decides whether the new terms screen keeps its later button, and records the day that button was
 * pressed. checkLaterButtonVisibility asks a new UCNewTermsAndConditions each time and hides the
 * button when it should not show; nothing here shows it again. updateDayClickedinLaterButton
 * writes the day into the stored user profile.
 */
package com.sysania.shotl.Presentation.Presenter

import com.sysania.shotl.Domain.UseCases.UCNewTermsAndConditions
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.Contracts.INewTermsAndConditions
import com.sysania.shotl.Utils.SHDate

class NewTermsAndConditionsPresenter: INewTermsAndConditions.Presenter {

    private val TAG: String = NewTermsAndConditionsPresenter::class.java.simpleName

    private var base: IBase? = null
    private var view: INewTermsAndConditions.View? = null

    override fun attachView(base: IBase, view: INewTermsAndConditions.View) {
        this.base = base
        this.view = view
    }

    override fun detachView() {
        this.base = null
        this.view = null
    }

    override fun checkLaterButtonVisibility() {
        val ucNewTermsAndConditions = UCNewTermsAndConditions()

        if (!ucNewTermsAndConditions.haveToShowLaterButton()) {
            view?.hideLaterButton()
        }
    }

    override fun updateDayClickedinLaterButton() {
        val profile = UCUser.profile
        // With no stored profile the date is dropped and null is assigned back to UCUser.profile.
        profile?.lastDayLaterButtonClicked = SHDate.getTimeWithoutHours()
        UCUser.profile = profile
    }

}
