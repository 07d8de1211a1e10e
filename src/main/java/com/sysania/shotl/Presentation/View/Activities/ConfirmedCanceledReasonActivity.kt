/*
 * Shows a full-screen, title-less screen that closes itself two seconds after it is created,
 * fading out as it goes. Callers build the intent from the companion's getCallingIntent.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.RelativeLayout

import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.R

import kotterknife.bindView

class ConfirmedCanceledReasonActivity : BaseActivity() {

    private val TAG = ConfirmedCanceledReasonActivity::class.java.simpleName

    private val activityLayout: RelativeLayout by bindView(R.id.activity_confirmed_canceled_reason)

    override fun getLayoutID(): Int = R.layout.activity_confirmed_canceled_reason
    override fun getActivityView(): View = activityLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        // Android only accepts window features that are requested before any content is added, so
        // these calls come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        // The runnable runs 2000 ms after it is posted. Calling overridePendingTransition right
        // after finish makes the screen close with the fade animations.
        DependencyProvider.provideHandler().postDelayed ({
            finish()
            this.overridePendingTransition(R.anim.fade_in,R.anim.fade_out)
        }, 2000)
    }

    companion object {
        fun getCallingIntent(context: Context) : Intent {
            return Intent(context, ConfirmedCanceledReasonActivity::class.java)
        }
    }

}
