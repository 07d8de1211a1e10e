/*
 * Shows a full-screen, title-less booked-ride screen and, two seconds after creation, moves on to
 * the confirmed-ride screen with a fade. The move is a Runnable posted on the shared handler from
 * DependencyProvider, and onDestroy removes that same instance.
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

class BookedRideActivity : BaseActivity() {

    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, BookedRideActivity::class.java)
        }
    }

    private val TAG = BookedRideActivity::class.java.simpleName

    private val activityView: RelativeLayout by bindView(R.id.activity_booked_ride)

    override fun getActivityView(): View {
        return  activityView
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Both window calls come before super.onCreate, because requestWindowFeature only takes
        // effect before the content view is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)

        DependencyProvider.provideHandler().postDelayed(goToConfirmedRideLater,2000)

    }

    /**
     * This property is set when the activity is constructed, so it already exists when onCreate
     * posts it, even though it is declared below onCreate.
     */
    private val goToConfirmedRideLater = Runnable {
        goToConfirmedRide()
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out)
    }

    override fun onDestroy() {
        // A screen left within the two seconds opens nothing.
        DependencyProvider.provideHandler().removeCallbacks(goToConfirmedRideLater)
        super.onDestroy()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_booked_ride
    }

}
