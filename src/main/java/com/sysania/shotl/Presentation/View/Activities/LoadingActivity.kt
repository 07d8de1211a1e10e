/*
 * Loading screen that implements ILoading.View so the presenter attached in onCreate and detached
 * in onDestroy can ask it for a retry snackbar, a new-version dialog or a fade transition. Each
 * onStart starts the icon animation (skipped when Config.APP is "Miobus"), colors the status bar
 * and calls loginAndDispatch. Returning to this screen therefore triggers a fresh login.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.ILoading
import com.sysania.shotl.R
import com.sysania.shotl.Utils.Config
import com.google.android.material.snackbar.Snackbar
import kotterknife.bindView

class LoadingActivity : BaseActivity(), ILoading.View, Animation.AnimationListener {

    private val TAG = LoadingActivity::class.java.simpleName

    /**
     * Obtained from DependencyProvider when the activity object is constructed, before onCreate
     * attaches this view to it.
     */
    private var presenter: ILoading.Presenter = DependencyProvider.provideLoadingPresenter()


    companion object {

        fun getCallingIntent(context: Context): Intent {

            return Intent(context, LoadingActivity::class.java)
        }
    }

    fun getCallingIntent(context: Context): Intent {
        return Intent(context, LoadingActivity::class.java)
    }

    override fun getLayoutID(): Int = R.layout.activity_loading

    override fun getActivityView() : View {
        return activityView
    }

    private val activityView: FrameLayout by bindView(R.id.activity_loading)

    private val icon: ImageView by bindView(R.id.icon)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this, this)
    }

    override fun onStart() {
        super.onStart()
        if (Config.APP != "Miobus"){
            startAnimation()
        }
        updateStatusBarColor()
        // Runs in onStart rather than onCreate, so it repeats each time the activity becomes
        // visible again.
        presenter.loginAndDispatch()
    }

    private fun startAnimation() {
        val animation = AnimationUtils.loadAnimation(this, R.anim.loading_animation)
        icon.startAnimation(animation)
    }

    private fun updateStatusBarColor() {
        // statusBarColor exists only from API 21, so on older devices the bar keeps its default
        // color; the draw flag is needed for the color to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = ContextCompat.getColor(this, R.color.loading_background_color)
        }
    }

    /**
     * Overrides back without calling super, so back presses do nothing on this screen.
     */
    override fun onBackPressed() {
    }

    override fun showSnackbarReLogin() {
        val snackbar = Snackbar.make(activityView, getString(R.string.error_network), Snackbar.LENGTH_INDEFINITE)
        // Retry restarts the animation unconditionally, even when Config.APP is "Miobus", where
        // onStart skips it, and then repeats the login. Because the snackbar is indefinite, it
        // stays visible until an action or dismissal.
        snackbar.setAction(getString(R.string.retry)) {
            startAnimation()
            presenter.loginAndDispatch()
        }
        snackbar.show()
    }

    override fun onDestroy() {
        // Detaches before super.onDestroy, pairing with the attachView call in onCreate.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {}

    override fun onAnimationRepeat(animation: Animation) {}

    override fun animateActivity() {
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out)
    }

    override fun showNewVersionAvailable() {
        val builder = AlertDialog.Builder(this, R.style.myDialog)
        builder.setMessage(getString(R.string.new_version_available))
                .setPositiveButton(getString(R.string.accept)) { _, _ ->
                    goToMain()
                    animateActivity()
                }
                .setNegativeButton(getString(R.string.go_to_google_play)) { _, _ ->
                    goToGooglePlay()
                }

        val dialog = builder.create()
        dialog.show()
    }

    override fun setUserFirebaseAndMixPanel(username: String) {

    }
}
