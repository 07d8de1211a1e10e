package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.view.View

import com.sysania.shotl.R

import kotterknife.bindView

/**
 * Launch screen of the Move Shuttle flavor (Config.APP "Move Shuttle"): LaunchActivity with this
 * flavor's layout.
 */
class LaunchXShuttleActivity : LaunchActivity() {

    private val activityLayout: View by bindView(R.id.activity_launch_x_shuttle)

    override fun getLayoutID(): Int = R.layout.activity_launch_x_shuttle

    override fun getActivityView(): View = activityLayout

    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, LaunchXShuttleActivity::class.java)
        }
    }
}
