/*
 * Collects a new password twice and sends it, with a validation token taken from the launching
 * Intent, to a presenter from DependencyProvider. The presenter is attached in onCreate and
 * detached in onDestroy. Between those calls the presenter reports back through the
 * IResetPassword.View methods: it toggles the progress bar, shows snackbars for error codes, and
 * opens a success dialog. Tapping that dialog's button hands control to the base class's
 * goToLogin. The activity should be started through getCallingIntent, which stores the token under
 * the key that getDataFromIntent reads.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar

import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IResetPassword
import com.sysania.shotl.R
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility
import com.google.android.material.snackbar.Snackbar

import kotterknife.bindView

class ResetPasswordActivity : BaseActivity(), IResetPassword.View {

    //region Private Properties
    private val TAG = ResetPasswordActivity::class.java.simpleName


    // Views
    private val activityLayout by bindView<RelativeLayout>(R.id.activity_reset_password)
    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val progressBar by bindView<ProgressBar>(R.id.progress_bar)
    private val mNewPassword1 by bindView<EditText>(R.id.new_password1)
    private val mNewPassword2 by bindView<EditText>(R.id.new_password2)
    private val accept by bindView<Button>(R.id.btnAccept)
    private val view by bindView<RelativeLayout>(R.id.activity_reset_password)

    // Values from Intent
    private var mValidationToken: String? = null

    /**
     * Created when the activity object is constructed. It only receives the view during onCreate,
     * so the presenter has no view before onCreate or after onDestroy.
     */
    private val presenter: IResetPassword.Presenter = DependencyProvider.provideResetPasswordPresenter()

    override fun getActivityView(): View = this.activityLayout
    //endregion

    //region Lifecycle Methods
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is attached before the listeners are set, so the accept button can never reach
        // a presenter that has no view.
        this.presenter.attachView(this, this)
        this.setToolbar()
        this.getDataFromIntent()
        this.setListeners()
    }

    override fun onDestroy() {
        this.presenter.detachView()
        super.onDestroy()
    }

    override fun getLayoutID(): Int = R.layout.activity_reset_password
    //endregion

    //region Private Methods
    private fun setToolbar() {
        this.setSupportActionBar(this.toolbar)
        // An empty title keeps the action bar from showing the app label, leaving only the up
        // arrow.
        title = ""
        if (supportActionBar != null) {
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
            }
        }
    }

    private fun getDataFromIntent() {
        // This key has to match the one written in getCallingIntent. Without the extra, the token
        // stays null.
        this.mValidationToken = intent.getStringExtra("INTENT_VALIDATION-TOKEN")
    }

    private fun setListeners() {
        this.toolbar.setNavigationOnClickListener { finish() }
        this.accept.setOnClickListener {
            // The !! throws as soon as accept is tapped if the token is null. Both fields are
            // passed as raw text, and the presenter checks that they are valid and match.
            this.presenter.sendNewPassword(this.mValidationToken!!,
                    this.mNewPassword1.text.toString(), this.mNewPassword2.text.toString())
        }
    }
    //endregion

    //region IResetPassword.View Methods
    override fun showProgressBar() {
        setVisibility(this.progressBar, UIVisibility.Show)
    }

    override fun hideProgressBar() {
        setVisibility(this.progressBar, UIVisibility.Hide)
    }

    override fun showSnackbar(msg: String?) {
        if (msg != null)
            // Known presenter codes become localized strings. For example, "PASSWORDS_NOT_MATCH"
            // shows passwords_do_not_match, while any other text such as a server message is shown
            // as given, and null shows something_went_wrong.
            when (msg) {
                "PASSWORD_INVALID" -> Snackbar.make(this.view, getString(R.string.invalid_fields), Snackbar.LENGTH_LONG).show()
                "PASSWORDS_NOT_MATCH" -> Snackbar.make(this.view, getString(R.string.passwords_do_not_match), Snackbar.LENGTH_LONG).show()
                else -> Snackbar.make(this.view, msg, Snackbar.LENGTH_LONG).show()
            }
        else Snackbar.make(this.view, getString(R.string.something_went_wrong), Snackbar.LENGTH_LONG).show()
    }

    override fun openDialogSuccessfully() {
        // The base class's goToLogin runs only when the user taps the neutral button.
        AlertDialog.Builder(this, R.style.myDialog)
                .setMessage(R.string.password_updated_successfully)
                .setNeutralButton(R.string.accept) { _, _ -> super.goToLogin() }
                .create()
                .show()
    }
    //endregion

    //region Companion
    companion object {
        /**
         * The token given here is what getDataFromIntent later reads back.
         */
        fun getCallingIntent(context: Context, validationToken: String): Intent {
            return Intent(context, ResetPasswordActivity::class.java).apply {
                putExtra("INTENT_VALIDATION-TOKEN", validationToken)
            }
        }
    }
    //endregion
}
