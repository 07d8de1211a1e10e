package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar

import androidx.appcompat.widget.Toolbar

import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IInsertCode
import com.sysania.shotl.R
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility

import kotterknife.bindView

/**
 * Second step of the forgotten password: the user types the code that was emailed. The presenter
 * checks it with the validation token from the first step, and on success goes on to reset the
 * password with the same token.
 */
class InsertCodeActivity : BaseActivity(), IInsertCode.View {

    private val TAG = InsertCodeActivity::class.java.simpleName

    private val activityLayout: View by bindView(R.id.activity_insert_code)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)
    private val code: EditText by bindView(R.id.code)
    private val btnSendCode: Button by bindView(R.id.btnSendCode)

    private val presenter: IInsertCode.Presenter = DependencyProvider.provideInsertCodePresenter()

    // Value from Intent
    private var mValidationToken: String? = null

    override fun getLayoutID(): Int = R.layout.activity_insert_code

    override fun getActivityView(): View = activityLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before the listeners are set, so a tap always reaches an attached presenter.
        presenter.attachView(this, this)
        mValidationToken = intent.getStringExtra(INTENT_VALIDATION_TOKEN)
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
        toolbar.setNavigationOnClickListener { finish() }
        btnSendCode.setOnClickListener {
            val myCode = code.text.toString().trim()
            val token = mValidationToken
            when {
                // Without the token of the first step no code can be checked
                token == null -> showSnackbar(null)
                myCode.isEmpty() -> showSnackbar("INVALID_FIELD")
                else -> presenter.sendCode(token, myCode)
            }
        }
    }

    override fun showProgressBar() {
        setVisibility(progressBar, UIVisibility.Show)
    }

    override fun hideProgressBar() {
        setVisibility(progressBar, UIVisibility.Hide)
    }

    override fun onDestroy() {
        // Detached before super.onDestroy, so the presenter does not call into a destroyed view.
        presenter.detachView()
        super.onDestroy()
    }

    companion object {
        /**
         * The same key ResetPasswordActivity reads its token from.
         */
        private const val INTENT_VALIDATION_TOKEN = "INTENT_VALIDATION-TOKEN"

        /**
         * The token is the one the server returned for the email; Navigator.goToInsertCode passes
         * it unchanged.
         */
        fun getCallingIntent(context: Context, validationToken: String): Intent {
            return Intent(context, InsertCodeActivity::class.java).apply {
                putExtra(INTENT_VALIDATION_TOKEN, validationToken)
            }
        }
    }
}
