/*
 * Screen-level actions shared by presenters and use cases: navigation to each screen, the GPS
 * dialog, snackbar and toast messages, and the mandatory-version prompt.
 */
package com.sysania.shotl.Presentation.Contracts

import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation

interface IBase {

    fun goToLoading()

    fun goToSurvey()

    fun goToAcceptTermsAndConditions()

    fun goToChangePassword()

    fun goToConfirmPrebooking()

    fun goToLegal()

    fun goToLaunch()

    fun goToProfile()

    fun goToHistory()

    fun goToNotifications()

    fun goToMain()

    fun goToScheduledV2()

    fun goToNewPrebooking()

    fun goToNewPrebookingClearStack()

    fun goToContactUs()

    fun goToLogin()

    fun goToForgotPassword()

    fun goToChooseRide()

    fun goToChooseRideClearStack()

    fun showDialogGPS()

    fun goToNewTermsAndConditions()

    fun goToMapFavorite(currentLocation: ShotlLocation?)

    fun goToAddFavorite(currentLocation: ShotlLocation?)

    /**
     * from is a plain String, so callers and the implementation must agree on its values.
     */
    fun goToSummaryFavorite(favoritePlace: Place?, currentLocation: ShotlLocation?, from: String)

    /**
     * Unlike the favorite screens above, the searcher requires a non-null location.
     */
    fun goToAddressSearcher(currentLocation: ShotlLocation)

    fun goToLocalDocuments(document: String)

    fun goToBookedRide()

    fun goToConfirmedRide()

    fun goToError()

    fun goToRequestedRide()

    fun goToRegister()

    fun goToResetPassword(validationToken: String)

    fun goToInsertCode(validationToken: String)

    fun goToAcknowledgments()

    fun goToTermsAndConditions()

    fun goToLegalDocuments()

    fun goToImprint()

    fun goToPrivacyPolicy()

    fun goToGooglePlay()

    /**
     * msg is nullable, and UCReasonsCancel can pass a null error message here.
     */
    fun showSnackbar(msg: String?)

    fun showToast(msg: String?)

    /**
     * action is a bare Int whose meaning the implementation defines.
     */
    fun goToTranslucent(action: Int)

    /**
     * UCReasonsCancel calls this after a successful reason send, and also when that call fails,
     * whenever needsOK is true.
     */
    fun goToConfirmedCanceledReason()

    fun goToReasonCancel()

    fun showNewVersionMandatory()

}
