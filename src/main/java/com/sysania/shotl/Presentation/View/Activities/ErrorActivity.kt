/*
 * Shows an error screen with a blank title whose only action is the toolbar's up arrow, which
 * closes it. Callers start it through the intent from the companion's getCallingIntent.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar

import com.sysania.shotl.R

import kotterknife.bindView

class ErrorActivity : BaseActivity() {

    private val TAG = ErrorActivity::class.java.simpleName

    private val activityLayout: RelativeLayout by bindView(R.id.activity_error)
    private val toolbar: Toolbar by bindView(R.id.toolbar)

    override fun getLayoutID(): Int = R.layout.activity_error
    override fun getActivityView(): View = activityLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        setListeners()
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // With an empty title, the toolbar shows only the up and home icons.
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setListeners() {
        // The navigation click only finishes this activity, which returns to whatever screen
        // opened it.
        toolbar.setNavigationOnClickListener({ finish() })
    }

    companion object {
        fun getCallingIntent(context: Context) : Intent {
            return Intent(context, ErrorActivity::class.java)
        }
    }

}
