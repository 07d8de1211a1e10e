package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Button

import com.sysania.shotl.R

import kotterknife.bindView

/**
 * Launch screen of the other flavors, shown when no user is stored (and after logging out). It
 * leads to log in or to register; LaunchXShuttleActivity is the Move Shuttle one.
 */
open class LaunchActivity : BaseActivity() {

    private val TAG = LaunchActivity::class.java.simpleName

    private val activityLayout: View by bindView(R.id.activity_launch)
    private val btnLogin: Button by bindView(R.id.btn_login)
    private val btnRegister: Button by bindView(R.id.btn_register)

    override fun getLayoutID(): Int = R.layout.activity_launch

    override fun getActivityView(): View = activityLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setListeners()
    }

    private fun setListeners() {
        // Both go through BaseActivity to the Navigator; goToLogin also drops the presenters of a
        // previous session.
        btnLogin.setOnClickListener { goToLogin() }
        btnRegister.setOnClickListener { goToRegister() }
    }

    /**
     * Back leaves the app rather than returning to a screen of the session that just ended.
     */
    override fun onBackPressed() {
        finishAffinity()
    }

    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, LaunchActivity::class.java)
        }
    }
}
