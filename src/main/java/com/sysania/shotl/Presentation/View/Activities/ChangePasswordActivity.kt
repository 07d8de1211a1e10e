/*
 * Password-change screen that passes the three typed passwords to its presenter and shows what the
 * presenter reports back. The presenter is fetched when the activity is built, attached in
 * onCreate and detached in onDestroy. Between those two calls, the update button drives
 * validateInputs, and the presenter calls back showProgressBar, hideProgressBar or
 * openDialogSuccessfully.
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
import androidx.core.content.ContextCompat

import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IChangePassword
import com.sysania.shotl.R

import kotterknife.bindView

class ChangePasswordActivity : BaseActivity(), IChangePassword.View {

    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ChangePasswordActivity::class.java)
        }
    }

    private val TAG = ChangePasswordActivity::class.java.simpleName

    override fun getActivityView(): View {
        return  activityView
    }

    //region - Views
    private val activityView: RelativeLayout by bindView(R.id.activity_change_password)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val view: View by bindView(R.id.activity_change_password)
    private val mPassword: EditText by bindView(R.id.password)
    private val mNewPassword1: EditText by bindView(R.id.new_password1)
    private val mNewPassword2: EditText by bindView(R.id.new_password2)
    private val mUpdate: Button by bindView(R.id.btnUpdate)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)
    //endregion

    private val presenter: IChangePassword.Presenter = DependencyProvider.provideChangePasswordPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is attached before the listeners are set, so no click can reach it without
        // a view.
        presenter.attachView(this, this)
        setToolbar()
        setListeners()
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        setTitle(R.string.password)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.toolbar_text_color))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setListeners() {
        toolbar.setNavigationOnClickListener { finish() }
        mUpdate.setOnClickListener {
            // The fields are read as raw strings when the button is clicked, so an empty field
            // arrives as an empty string and all checking is left to the presenter.
            val password = mPassword.text.toString()
            val newPassword1 = mNewPassword1.text.toString()
            val newPassword2 = mNewPassword2.text.toString()
            presenter.validateInputs(password, newPassword1, newPassword2)
        }
    }

    /**
     * The accept button calls BaseActivity's goToLoading. Pressing back also closes the dialog but
     * skips that call.
     */
    override fun openDialogSuccessfully() {
        AlertDialog
                .Builder(this,R.style.myDialog)
                .setMessage(R.string.password_updated_successfully)
                .setNeutralButton(R.string.accept, { _, _ -> super.goToLoading() })
                .create()
                .show()
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        // INVISIBLE keeps the bar's layout space, so hiding it does not shift the form.
        progressBar.visibility = View.INVISIBLE
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy releases the view that was attached in onCreate.
        presenter.detachView()
        super.onDestroy()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_change_password
    }

}
