/*
 * Collects an email address as the username, checks it locally against a regex and only then
 * passes it to the forgot-password presenter. The presenter gets this activity in onCreate and is
 * detached in onDestroy. Through the IForgotPassword.View methods it can show and hide the
 * progress bar. An invalid address never reaches the presenter; a snackbar is shown instead.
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

import androidx.appcompat.widget.Toolbar

import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IForgotPassword
import com.sysania.shotl.R

import java.util.regex.Pattern

import kotterknife.bindView

class ForgotPasswordActivity : BaseActivity(), IForgotPassword.View {

    private val TAG = ForgotPasswordActivity::class.java.simpleName

    private val activityLayout: RelativeLayout by bindView(R.id.activity_forgot_password)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)
    private val sendUsername: Button by bindView(R.id.btnSendUsername)
    private val username: EditText by bindView(R.id.username)

    /**
     * The presenter is fetched when the activity is constructed, before onCreate attaches the view
     * to it.
     */
    private val presenter = DependencyProvider.provideForgotPasswordPresenter()

    private val EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$"


    override fun getLayoutID(): Int = R.layout.activity_forgot_password
    override fun getActivityView(): View = activityLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view is attached before the listeners are set, so a click always reaches a presenter
        // that has a view.
        presenter.attachView(this,this)
        setToolbar()
        setListeners()
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setListeners() {
        toolbar.setNavigationOnClickListener{ finish() }
        sendUsername.setOnClickListener{

            // The trim predicate removes leading and trailing characters whose code is at or below
            // a space, which covers control characters as well as spaces.
            var myUsername = username.text.toString().trim { it <= ' ' }
            if (isValid(myUsername)) {
                presenter.sendUsername(myUsername)
            } else {
                // The literal text "EMAIL_NOT_VALID" is what gets passed to showSnackbar.
                showSnackbar("EMAIL_NOT_VALID")
            }

        }
    }

    private fun isValid(username: String): Boolean {
        // Pattern.matches needs the whole trimmed string to match, not just part of it.
        return Pattern.matches(EMAIL_REGEX, username)
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        // GONE also removes the bar from the layout, unlike INVISIBLE.
        progressBar.visibility = View.GONE
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy means the presenter drops its view before the activity
        // is torn down.
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        fun getCallingIntent(context: Context) : Intent {
            return Intent(context, ForgotPasswordActivity::class.java)
        }
    }

}
