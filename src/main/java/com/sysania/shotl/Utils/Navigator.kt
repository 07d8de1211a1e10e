/*
 * Starts each screen of the app from a caller-supplied Context and keeps no state of its own.
 * Every method asks the target activity's getCallingIntent for the Intent, passing along any extra
 * arguments, and hands it to Context.startActivity. A null context makes the let block skip, so
 * the call quietly does nothing instead of throwing, and the caller gets no sign that nothing was
 * started. The two ClearStack variants differ from their plain counterparts only by adding
 * FLAG_ACTIVITY_CLEAR_TOP before starting.
 */
package com.sysania.shotl.Utils

import android.content.Context
import android.content.Intent

import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Presentation.View.Activities.AcceptTermsAndConditionsActivity
import com.sysania.shotl.Presentation.View.Activities.AcknowledgmentsActivity
import com.sysania.shotl.Presentation.View.Activities.AddFavoriteActivity
import com.sysania.shotl.Presentation.View.Activities.AddressSearcherActivity
import com.sysania.shotl.Presentation.View.Activities.BookedRideActivity
import com.sysania.shotl.Presentation.View.Activities.ChangePasswordActivity
import com.sysania.shotl.Presentation.View.Activities.ChooseRideActivity
import com.sysania.shotl.Presentation.View.Activities.ConfirmPrebookingActivity
import com.sysania.shotl.Presentation.View.Activities.ConfirmedCanceledReasonActivity
import com.sysania.shotl.Presentation.View.Activities.ConfirmedRideActivity
import com.sysania.shotl.Presentation.View.Activities.ContactUsActivity
import com.sysania.shotl.Presentation.View.Activities.ErrorActivity
import com.sysania.shotl.Presentation.View.Activities.ForgotPasswordActivity
import com.sysania.shotl.Presentation.View.Activities.HistoryActivity
import com.sysania.shotl.Presentation.View.Activities.ImprintActivity
import com.sysania.shotl.Presentation.View.Activities.InsertCodeActivity
import com.sysania.shotl.Presentation.View.Activities.LaunchActivity
import com.sysania.shotl.Presentation.View.Activities.LaunchXShuttleActivity
import com.sysania.shotl.Presentation.View.Activities.LegalActivity
import com.sysania.shotl.Presentation.View.Activities.LegalDocumentsActivity
import com.sysania.shotl.Presentation.View.Activities.LoadingActivity
import com.sysania.shotl.Presentation.View.Activities.LocalDocumentsActivity
import com.sysania.shotl.Presentation.View.Activities.LoginActivity
import com.sysania.shotl.Presentation.View.Activities.MainActivity
import com.sysania.shotl.Presentation.View.Activities.MapFavoriteActivity
import com.sysania.shotl.Presentation.View.Activities.NewTermsAndConditionsActivity
import com.sysania.shotl.Presentation.View.Activities.NotificationsActivity
import com.sysania.shotl.Presentation.View.Activities.PrivacyPolicyActivity
import com.sysania.shotl.Presentation.View.Activities.ProfileActivity
import com.sysania.shotl.Presentation.View.Activities.ReasonCancelActivity
import com.sysania.shotl.Presentation.View.Activities.RegisterActivity
import com.sysania.shotl.Presentation.View.Activities.RequestPrebookingActivity
import com.sysania.shotl.Presentation.View.Activities.RequestedRideActivity
import com.sysania.shotl.Presentation.View.Activities.ResetPasswordActivity
import com.sysania.shotl.Presentation.View.Activities.ScheduledActivityV2
import com.sysania.shotl.Presentation.View.Activities.SummaryFavoriteActivity
import com.sysania.shotl.Presentation.View.Activities.SurveyActivity
import com.sysania.shotl.Presentation.View.Activities.TermsAndConditionsActivity
import com.sysania.shotl.Presentation.View.Activities.TranslucentActivity

/**
 * Declared as an object, so callers use Navigator.goToX(context) on one shared instance; it holds
 * no fields, so the order in which its methods are called does not matter.
 */
object Navigator {
    /**
     * The pattern for the methods below: context?.let runs the block only for a non-null context,
     * and inside the block it is that context, already known to be non-null.
     */
    fun goToLoading(context: Context?) {
        context?.let { it.startActivity(LoadingActivity.getCallingIntent(it)) }
    }

    fun goToLaunch(context: Context?) {
        context?.let { it.startActivity(LaunchActivity.getCallingIntent(it)) }
    }

    fun goToLaunchXShuttle(context: Context?) {
        context?.let { it.startActivity(LaunchXShuttleActivity.getCallingIntent(it)) }
    }

    fun goToLogin(context: Context?) {
        context?.let { it.startActivity(LoginActivity.getCallingIntent(it)) }
    }

    fun goToForgotPassword(context: Context?) {
        context?.let { it.startActivity(ForgotPasswordActivity.getCallingIntent(it)) }
    }

    fun goToRegister(context: Context?) {
        context?.let { it.startActivity(RegisterActivity.getCallingIntent(it)) }
    }

    /**
     * validationToken goes unchanged to InsertCodeActivity.getCallingIntent; nothing is checked
     * here, so an empty string reaches the next screen as it is.
     */
    fun goToInsertCode(context: Context?, validationToken: String) {
        context?.let { it.startActivity(InsertCodeActivity.getCallingIntent(it, validationToken)) }
    }

    /**
     * Same shape as goToInsertCode, forwarding validationToken to
     * ResetPasswordActivity.getCallingIntent without checking it.
     */
    fun goToResetPassword(context: Context?, validationToken: String) {
        context?.let { it.startActivity(ResetPasswordActivity.getCallingIntent(it, validationToken)) }
    }

    fun goToNewTermsAndConditions(context: Context?) {
        context?.let { it.startActivity(NewTermsAndConditionsActivity.getCallingIntent(it)) }
    }

    fun goToAcceptTermsAndConditions(context: Context?) {
        context?.let { it.startActivity(AcceptTermsAndConditionsActivity.getCallingIntent(it)) }
    }

    fun goToMain(context: Context?) {
        context?.let { it.startActivity(MainActivity.getCallingIntent(it)) }
    }

    /**
     * currentLocation is non-null here, unlike in the favorite methods further down, so callers
     * must already hold a ShotlLocation before opening the searcher.
     */
    fun goToAddressSearcher(context: Context?, currentLocation: ShotlLocation) {
        context?.let { it.startActivity(AddressSearcherActivity.getCallingIntent(it, currentLocation)) }
    }

    fun goToProfile(context: Context?) {
        context?.let { it.startActivity(ProfileActivity.getCallingIntent(it)) }
    }

    fun goToChangePassword(context: Context?) {
        context?.let { it.startActivity(ChangePasswordActivity.getCallingIntent(it)) }
    }

    fun goToHistory(context: Context?) {
        context?.let { it.startActivity(HistoryActivity.getCallingIntent(it)) }
    }

    fun goToScheduledV2(context: Context?) {
        context?.let { it.startActivity(ScheduledActivityV2.getCallingIntent(it)) }
    }

    fun goToContactUs(context: Context?) {
        context?.let { it.startActivity(ContactUsActivity.getCallingIntent(it)) }
    }

    fun goToImprint(context: Context?) {
        context?.let { it.startActivity(ImprintActivity.getCallingIntent(it)) }
    }

    fun goToLegal(context: Context?) {
        context?.let { it.startActivity(LegalActivity.getCallingIntent(it)) }
    }

    fun goToLegalDocuments(context: Context?) {
        context?.let { it.startActivity(LegalDocumentsActivity.getCallingIntent(it)) }
    }

    fun goToTermsAndConditions(context: Context?) {
        context?.let { it.startActivity(TermsAndConditionsActivity.getCallingIntent(it)) }
    }

    fun goToPrivacyPolicy(context: Context?) {
        context?.let { it.startActivity(PrivacyPolicyActivity.getCallingIntent(it)) }
    }

    fun goToAcknowledgments(context: Context?) {
        context?.let { it.startActivity(AcknowledgmentsActivity.getCallingIntent(it)) }
    }

    /**
     * document is passed unchanged to LocalDocumentsActivity.getCallingIntent; there is no check
     * here, so any string, empty included, goes through.
     */
    fun goToLocalDocuments(context: Context?, document: String) {
        context?.let { it.startActivity(LocalDocumentsActivity.getCallingIntent(it, document)) }
    }

    fun goToNotifications(context: Context?) {
        context?.let { it.startActivity(NotificationsActivity.getCallingIntent(it)) }
    }

    /**
     * Starts with whatever flags getCallingIntent sets; goToChooseRideClearStack below is the
     * variant that also clears activities above an existing instance.
     */
    fun goToChooseRide(context: Context?) {
        context?.let { it.startActivity(ChooseRideActivity.getCallingIntent(it)) }
    }

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, if a ChooseRideActivity is already in the task, every activity
     * above it is finished and the intent goes to that instance; if there is none, a new one
     * starts just as in goToChooseRide.
     */
    fun goToChooseRideClearStack(context: Context?) {
        context?.let {
            val intent = ChooseRideActivity.getCallingIntent(it)
            // addFlags ORs the flag into the intent's existing flags, so any flags
            // getCallingIntent already set are kept rather than replaced.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            it.startActivity(intent)
        }
    }

    fun goToNewPrebooking(context: Context?) {
        context?.let { it.startActivity(RequestPrebookingActivity.getCallingIntent(it)) }
    }

    /**
     * Same clear-top behavior as goToChooseRideClearStack, applied to RequestPrebookingActivity.
     */
    fun goToNewPrebookingClearStack(context: Context?) {
        context?.let {
            val intent = RequestPrebookingActivity.getCallingIntent(it)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            it.startActivity(intent)
        }
    }

    fun goToConfirmPrebooking(context: Context?) {
        context?.let { it.startActivity(ConfirmPrebookingActivity.getCallingIntent(it)) }
    }

    fun goToRequestedRide(context: Context?) {
        context?.let { it.startActivity(RequestedRideActivity.getCallingIntent(it)) }
    }

    fun goToBookedRide(context: Context?) {
        context?.let { it.startActivity(BookedRideActivity.getCallingIntent(it)) }
    }

    /**
     * Takes no ride data: the intent is built from the context alone.
     */
    fun goToConfirmedRide(context: Context?) {
        context?.let { it.startActivity(ConfirmedRideActivity.getCallingIntent(it)) }
    }

    fun goToSurvey(context: Context?) {
        context?.let { it.startActivity(SurveyActivity.getCallingIntent(it)) }
    }

    fun goToError(context: Context?) {
        context?.let { it.startActivity(ErrorActivity.getCallingIntent(it)) }
    }

    /**
     * action is forwarded to TranslucentActivity.getCallingIntent; this method passes any Int
     * value through unchecked.
     */
    fun goToTranslucent(context: Context?, action: Int) {
        context?.let { it.startActivity(TranslucentActivity.getCallingIntent(it, action)) }
    }

    /**
     * currentLocation may be null and is passed on without a check, so a missing location reaches
     * AddFavoriteActivity as null.
     */
    fun goToAddFavorite(context: Context?, currentLocation: ShotlLocation?) {
        context?.let { it.startActivity(AddFavoriteActivity.getCallingIntent(it,currentLocation)) }
    }

    fun goToMapFavorite(context: Context?,currentLocation: ShotlLocation?) {
        context?.let {
            it.startActivity(MapFavoriteActivity.getCallingIntent(it,currentLocation))
        }
    }

    /**
     * Forwards four values in this order: favoritePlace and currentLocation may each be null, and
     * from is a non-null String passed through unchanged.
     */
    fun goToSummaryFavorite(context: Context?,favoritePlace: Place?,currentLocation: ShotlLocation?,from:String) {
        context?.let {
            it.startActivity(SummaryFavoriteActivity.getCallingIntent(it,favoritePlace,currentLocation,from))
        }
    }

    /**
     * Written with a multi-line let block but behaves the same as the one-line methods above.
     */
    fun goToReasonCancel(context: Context?) {
        context?.let {
            it.startActivity(ReasonCancelActivity.getCallingIntent(it))
        }
    }

    fun goToConfirmedCanceledReason(context: Context?) {
        context?.let {
            it.startActivity(ConfirmedCanceledReasonActivity.getCallingIntent(it))
        }
    }
}
