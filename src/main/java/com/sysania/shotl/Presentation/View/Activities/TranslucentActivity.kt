/*
 * Shows a short confirmation message for a booked or cancelled ride, then returns to the main
 * screen with a fade after two seconds. The message depends on the "action" extra that
 * getCallingIntent puts in the intent.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.R
import com.sysania.shotl.Utils.Navigator
import kotterknife.bindView

class TranslucentActivity : BaseActivity() {
    private val activityLayout by bindView<LinearLayout>(R.id.activity_translucent)
    private val msg by bindView<TextView>(R.id.msg_translucent)

    private val TAG = TranslucentActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra reads as 0. Any value other than 1 or 2 keeps the text defined in the
        // layout.
        when(intent.getIntExtra("action", 0)) {
            1 -> msg.text = getString(R.string.ride_booked)
            2 -> msg.text = getString(R.string.ride_cancelled)
        }
        // The 2000 ms delay keeps the message on screen before navigating to the main screen with
        // the fade animations.
        DependencyProvider.provideHandler().postDelayed({
            Navigator.goToMain(this)
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
        }, 2000)
    }

    override fun getActivityView(): View = activityLayout
    override fun getLayoutID(): Int = R.layout.activity_translucent

    companion object {
        fun getCallingIntent(context: Context, action: Int): Intent {
            val intent = Intent(context, TranslucentActivity::class.java)
            intent.putExtra("action", action)
            return intent
        }
    }
}
