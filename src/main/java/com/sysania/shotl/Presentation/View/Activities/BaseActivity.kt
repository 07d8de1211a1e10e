/*
 * Serves as the shared base for the app's screens: it locks them to portrait, inflates the
 * subclass's layout, binds views, and runs flavor configuration once per activity instance. Every
 * navigation request from the IBase contract is passed to Navigator with this activity as the
 * context. Logout starts from a confirmation dialog and sends its result back here as the
 * callback. An expired-session result can start a re-login, and a successful login issues the
 * logout again. Error codes from both calls end in a snackbar, a toast or an update dialog, and
 * known message keys are turned into string resources before they are shown.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout

import butterknife.ButterKnife

import com.sysania.shotl.R
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Logout.ResponseLogout
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.API.Calls.Logout.ILogoutCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.View.Adapters.NavigatorViewAdapter
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.Navigator
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar

/**
 * Subclasses must supply getLayoutID, which onCreate inflates, and getActivityView, which every
 * snackbar uses as its anchor; the logout and login results are handled here for all of them.
 */
abstract class BaseActivity : AppCompatActivity(),
        NavigationView.OnNavigationItemSelectedListener,
        IBase, ILogoutCall.Callback<ResponseLogout>, ILoginCall.Callback<ResponseLogin> {

    private val TAG = BaseActivity::class.java.simpleName

    /**
     * The flag is held per instance rather than shared, so each newly created activity calls
     * Config.setConfigByFlavor again in its own onCreate.
     */
    private var configurated = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        setContentView(getLayoutID())
        // Binding has to follow setContentView, because ButterKnife looks views up in the inflated
        // hierarchy; binding earlier would find nothing to bind.
        ButterKnife.bind(this)

        if (!configurated) {
            Config.setConfigByFlavor()
            configurated = true
        }
    }

    abstract fun getLayoutID(): Int

    abstract fun getActivityView(): View

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_toolbar, menu)
        return true
    }

    /**
     * Each handled id returns true to mark the click as consumed; any other id goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.action_terms -> {
                goToTermsAndConditions()
                true
            }
            R.id.action_policy -> {
                goToPrivacyPolicy()
                true
            }
            R.id.action_acknoledgments -> {
                goToAcknowledgments()
                true
            }
            R.id.action_imprint -> {
                goToImprint()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Shows a custom confirmation dialog with the user's name; choosing yes starts the logout with
     * this activity as the callback, so the outcome arrives in onLogoutSuccess or onLogoutError.
     */
    fun openDialogCloseSession() {
        val dialog = Dialog(this)
        dialog.setContentView(R.layout.popup_close_session)
        val nameUserView = dialog.findViewById<View>(R.id.nameUser) as TextView
        val btnYesView = dialog.findViewById<View>(R.id.btnYes) as TextView
        val btnNoView = dialog.findViewById<View>(R.id.btnNo) as TextView

        val userProfile = UCUser.profile

        // A missing profile or a missing full name both show an empty name instead of failing.
        val fullName = userProfile?.fullname ?: ""
        nameUserView.text = fullName

        btnYesView.setOnClickListener {
            val iLogoutCall = DependencyProvider.provideLogoutCall()

            val userSession = SHUserManager.getUserSession()
            iLogoutCall.execute(userSession, this)

            // The dialog closes right after the call starts; it plays no part in handling the
            // result.
            dialog.dismiss()
        }

        btnNoView.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    /**
     * On success, the stored user is deleted and the app returns to launch. On failure, the error
     * code picks the reaction, and each matched branch returns early so the message is shown only
     * once.
     */
    override fun onLogoutSuccess(responseLogout: ResponseLogout) {
        if (responseLogout.isSuccess) {
            UCUser.deleteUser()
            goToLaunch()
        } else {
            val code = responseLogout.error?.code
            val message = responseLogout.error?.message

            // A null code, or one not listed here, falls through to the final snackbar. For
            // example, code "NG0099" with message "X" shows a single snackbar reading "X".
            if (code != null) when (code) {
                "NG0001" -> {
                    showSnackbar(message)
                    return
                }
                "NG0002" -> {
                    // Session expired: log in again, or drop the user if that can't be tried
                    if (!UCUser.doLogin(this)) {
                        UCUser.deleteUser()
                        goToLaunch()
                    }
                    // This activity is passed to doLogin, and onLoginSuccess below issues the
                    // logout again once a login succeeds; the user is dropped only when doLogin
                    // reports false.
                    return
                }
                "GE0000" -> {
                    showSnackbar(message)
                    return
                }
            }

            showSnackbar(message)
        }
    }

    /**
     * A failed call has no message to show, so the null argument brings up the generic "something
     * went wrong" toast.
     */
    override fun onLogoutError() {
        showToast(null)
    }

    /**
     * A successful login reads the session from SHUserManager again, so the repeated logout uses
     * whatever session is stored at that moment.
     */
    override fun onLoginSuccess(responseLogin: ResponseLogin) {
        if (responseLogin.isSuccess) {
            val iLogoutCall = DependencyProvider.provideLogoutCall()

            val userSession = SHUserManager.getUserSession()
            iLogoutCall.execute(userSession, this)
        } else {
            val code = responseLogin.error?.code
            val message = responseLogin.error?.message

            // Code NG0019 uses a toast instead of a snackbar, and NG0033 opens the
            // mandatory-update dialog instead of showing the message; the other listed codes
            // behave the same as the fallback.
            if (code != null) when (code) {
                "NG0001" -> {
                    showSnackbar(message)
                    return
                }
                "NG0003" -> {
                    showSnackbar(message)
                    return
                }
                "NG0004" -> {
                    showSnackbar(message)
                    return
                }
                "NG0005" -> {
                    showSnackbar(message)
                    return
                }
                "NG0019" -> {
                    showToast(message)
                    return
                }
                "NG0033" -> {
                    showNewVersionMandatory()
                    return
                }
                "GE0000" -> {
                    showSnackbar(message)
                    return
                }
            }

            showSnackbar(message)
        }
    }

    /**
     * When the login call fails, the user goes to the error screen rather than seeing a message
     * here.
     */
    override fun onLoginError() {
        goToError()
    }

    /**
     * This method and every goTo method after it pass this activity to the matching Navigator
     * method; the base class adds no checks or state of its own.
     */
    override fun goToLoading() {
        Navigator.goToLoading(this)
    }

    override fun goToLaunch() {
        // This is an exact string comparison against Config.APP, which setConfigByFlavor sets in
        // onCreate; any other value leads to the default launch screen.
        if (Config.APP == "Move Shuttle") {
            Navigator.goToLaunchXShuttle(this)
        } else {
            Navigator.goToLaunch(this)
        }
    }

    override fun goToLogin() {
        // removeDependencies runs before navigation, so whatever DependencyProvider holds is reset
        // before the login screen opens.
        DependencyProvider.removeDependencies()
        Navigator.goToLogin(this)
    }

    override fun goToForgotPassword() {
        Navigator.goToForgotPassword(this)
    }

    override fun goToInsertCode(validationToken: String) {
        Navigator.goToInsertCode(this, validationToken)
    }

    override fun goToResetPassword(validationToken: String) {
        Navigator.goToResetPassword(this, validationToken)
    }

    override fun goToNewTermsAndConditions() {
        Navigator.goToNewTermsAndConditions(this)
    }

    override fun goToRegister() {
        Navigator.goToRegister(this)
    }

    override fun goToAcceptTermsAndConditions() {
        Navigator.goToAcceptTermsAndConditions(this)
    }

    override fun goToMain() {
        Navigator.goToMain(this)
    }

    override fun goToAddressSearcher(currentLocation: ShotlLocation) {
        Navigator.goToAddressSearcher(this, currentLocation)
    }

    override fun goToAddFavorite(currentLocation: ShotlLocation?) {
        Navigator.goToAddFavorite(this, currentLocation)
    }

    override fun goToMapFavorite(currentLocation: ShotlLocation?) {
        Navigator.goToMapFavorite(this, currentLocation)
    }

    /**
     * The from value is passed through to Navigator unchanged.
     */
    override fun goToSummaryFavorite(favoritePlace: Place?, currentLocation: ShotlLocation?, from: String) {
        Navigator.goToSummaryFavorite(this, favoritePlace, currentLocation, from)
    }

    override fun goToProfile() {
        Navigator.goToProfile(this)
    }

    override fun goToChangePassword() {
        Navigator.goToChangePassword(this)
    }

    override fun goToHistory() {
        Navigator.goToHistory(this)
    }

    override fun goToScheduledV2() {
        Navigator.goToScheduledV2(this)
    }

    override fun goToContactUs() {
        Navigator.goToContactUs(this)
    }

    override fun goToImprint() {
        Navigator.goToImprint(this)
    }

    override fun goToLegal() {
        Navigator.goToLegal(this)
    }

    override fun goToLegalDocuments() {
        Navigator.goToLegalDocuments(this)
    }

    override fun goToTermsAndConditions() {
        Navigator.goToTermsAndConditions(this)
    }

    override fun goToPrivacyPolicy() {
        Navigator.goToPrivacyPolicy(this)
    }

    override fun goToAcknowledgments() {
        Navigator.goToAcknowledgments(this)
    }

    override fun goToLocalDocuments(document: String) {
        Navigator.goToLocalDocuments(this, document)
    }

    override fun goToNotifications() {
        Navigator.goToNotifications(this)
    }

    override fun goToChooseRide() {
        Navigator.goToChooseRide(this)
    }

    /**
     * The stack clearing in this variant is left entirely to Navigator.
     */
    override fun goToChooseRideClearStack() {
        Navigator.goToChooseRideClearStack(this)
    }

    override fun goToNewPrebooking() {
        Navigator.goToNewPrebooking(this)
    }

    override fun goToNewPrebookingClearStack() {
        Navigator.goToNewPrebookingClearStack(this)
    }

    override fun goToConfirmPrebooking() {
        Navigator.goToConfirmPrebooking(this)
    }

    override fun goToRequestedRide() {
        Navigator.goToRequestedRide(this)
    }

    override fun goToBookedRide() {
        Navigator.goToBookedRide(this)
    }

    override fun goToConfirmedRide() {
        Navigator.goToConfirmedRide(this)
    }

    override fun goToSurvey() {
        Navigator.goToSurvey(this)
    }

    override fun goToReasonCancel() {
        Navigator.goToReasonCancel(this)
    }

    override fun goToConfirmedCanceledReason() {
        Navigator.goToConfirmedCanceledReason(this)
    }

    override fun goToError() {
        Navigator.goToError(this)
    }

    override fun goToTranslucent(action: Int) {
        Navigator.goToTranslucent(this, action)
    }

    /**
     * Closes the drawer for every item and reports each one as handled. The subclass layout must
     * contain a DrawerLayout with the id drawer_layout; otherwise the cast throws.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        (findViewById<View>(R.id.drawer_layout) as DrawerLayout).closeDrawer(Gravity.START)
        return true
    }

    /**
     * Builds the drawer menu with seven top-level entries, of which only the legal entry has
     * children. The layout must contain an ExpandableListView with the id list_view_inside_nav.
     */
    protected fun setupNavigationView() {
        val expListView = findViewById<View>(R.id.list_view_inside_nav) as ExpandableListView

        val listMainMenu = ArrayList<String>()
        listMainMenu.add(getString(R.string.profile))
        listMainMenu.add(getString(R.string.scheduled))
        listMainMenu.add(getString(R.string.history))
        listMainMenu.add(getString(R.string.contact_us))
        listMainMenu.add(getString(R.string.imprint))
        listMainMenu.add(getString(R.string.legal))
        listMainMenu.add(getString(R.string.log_out))

        val legal = ArrayList<String>()
        legal.add(getString(R.string.terms_and_conditions))
        legal.add(getString(R.string.data_privacy_policy))
        legal.add(getString(R.string.acknowledgments))

        // The legal documents are shown as children of the "legal" entry
        val detail = HashMap<String, List<String>>()
        // Index 5 is the legal label, so reordering listMainMenu changes which entry gets the
        // three children. The map is keyed by the translated text, so two entries with the same
        // label would share one key.
        detail[listMainMenu[5]] = legal

        // Passing null removes the default expand/collapse indicator from each group.
        expListView.setGroupIndicator(null)
        expListView.setAdapter(NavigatorViewAdapter(this, listMainMenu, detail, expListView))
    }

    /**
     * The dialog cannot be cancelled, so the user has to pick an answer: yes opens the system
     * location settings, and no cancels the dialog.
     */
    override fun showDialogGPS() {
        val builder = AlertDialog.Builder(this, R.style.myDialog)
        builder.setTitle(R.string.location_services_disabled)
        builder.setMessage(R.string.enable_location_services)
                .setCancelable(false)
                .setPositiveButton(R.string.yes) { _, _ ->
                    val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(intent)
                }
                .setNegativeButton(R.string.no) { dialog, id -> dialog.cancel() }
        val dialog = builder.create()
        dialog.show()
        // AlertDialog only creates its buttons once it is shown, so the colour can only be set
        // after the call to show.
        val btnCancel = dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
        btnCancel.setTextColor(ContextCompat.getColor(this, R.color.alert_color_negative))
    }

    /**
     * Known message keys become localized toasts, and unknown strings are shown as they are.
     * INVALID_FIELD shows a snackbar even here, so it needs getActivityView. A null message gives
     * the generic error.
     */
    override fun showToast(msg: String?) {
        if (msg != null) {
            when (msg) {
                "INVALID_FIELD" -> Snackbar.make(getActivityView(), getString(R.string.error_api_103), Snackbar.LENGTH_LONG).show()
                "USERNAME_INVALID" -> Toast.makeText(this, getString(R.string.invalid_username_password), Toast.LENGTH_LONG).show()
                "PASSWORD_INVALID" -> Toast.makeText(this, getString(R.string.invalid_username_password), Toast.LENGTH_LONG).show()
                "PASSWORDS_NOT_MATCH" -> Toast.makeText(this, getString(R.string.passwords_do_not_match), Toast.LENGTH_LONG).show()
                "AGE_NOT_ENOUGHT" -> Toast.makeText(this, getString(R.string.error_api_117), Toast.LENGTH_LONG).show()
                "ERROR_NETWORK" -> Toast.makeText(this, getString(R.string.error_network), Toast.LENGTH_LONG).show()
                else -> Toast.makeText(this, msg, Toast.LENGTH_LONG).show()
            }
        } else {
            Toast.makeText(this, getString(R.string.something_went_wrong), Toast.LENGTH_LONG).show()
        }

    }

    /**
     * Matches the same keys as showToast plus EMAIL_NOT_VALID, with each shown as a long snackbar
     * anchored on getActivityView. ERROR_NETWORK instead stays up until dismissed and offers a
     * retry action that goes to the loading screen.
     */
    override fun showSnackbar(msg: String?) {
        if (msg != null) {
            when (msg) {
                "INVALID_FIELD" -> Snackbar.make(getActivityView(), getString(R.string.error_api_103), Snackbar.LENGTH_LONG).show()
                "EMAIL_NOT_VALID" -> Snackbar.make(getActivityView(), getString(R.string.email_not_valid), Snackbar.LENGTH_LONG).show()
                "USERNAME_INVALID" -> Snackbar.make(getActivityView(), getString(R.string.invalid_username_password), Snackbar.LENGTH_LONG).show()
                "PASSWORD_INVALID" -> Snackbar.make(getActivityView(), getString(R.string.invalid_username_password), Snackbar.LENGTH_LONG).show()
                "PASSWORDS_NOT_MATCH" -> Snackbar.make(getActivityView(), getString(R.string.passwords_do_not_match), Snackbar.LENGTH_LONG).show()
                "AGE_NOT_ENOUGHT" -> Snackbar.make(getActivityView(), getString(R.string.error_api_117), Snackbar.LENGTH_LONG).show()
                "ERROR_NETWORK" -> Snackbar.make(getActivityView(), getString(R.string.error_network), Snackbar.LENGTH_INDEFINITE)
                        .setAction(getString(R.string.retry)) { _ -> goToLoading() }.show()
                else -> Snackbar.make(getActivityView(), msg, Snackbar.LENGTH_LONG).show()
            }
        } else {
            Snackbar.make(getActivityView(), getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show()
        }

    }

    /**
     * The positive button opens the store page, and the negative button has no listener, so it
     * only closes the dialog.
     */
    override fun showNewVersionMandatory() {
        AlertDialog.Builder(this, R.style.myDialog)
                .setMessage(getString(R.string.error_api_144))
                .setPositiveButton(getString(R.string.go_to_google_play)) { dialog, which ->
                    goToGooglePlay()
                }
                .setNegativeButton(getString(R.string.accept), null).create().show()
    }

    override fun goToGooglePlay() {
        val appPackageName = packageName // getPackageName() from Context or Activity object
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: android.content.ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=$appPackageName")))
        }

    }
}
