/*
 * Hosts the main map screen: a toolbar, a navigation drawer with a profile header, and a container
 * that holds a MainFragment. It also acts as the view for an IMain presenter. onCreate attaches
 * the presenter before building the toolbar, drawer and map, and onDestroy detaches it. onStart
 * and onStop connect and disconnect the location provider as a pair. The overridden IMain.View
 * methods are the entry points for the progress bar, the profile header, the GPS dialog and the
 * confirmed-ride icon. A back press closes the drawer, runs a double-press exit, or goes to a
 * registered UndonePickupListener, depending on the drawer state and actionIsPickup.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Menu
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout

import com.sysania.shotl.Domain.Model.Entities.Profile
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IMain
import com.sysania.shotl.Presentation.View.Fragments.MainFragment
import com.sysania.shotl.Presentation.View.Listeners.UndonePickupListener
import com.sysania.shotl.R
import com.sysania.shotl.Utils.DrawableManagement
import com.sysania.shotl.Utils.Info
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility
import com.google.android.gms.maps.MapsInitializer
import com.google.android.material.navigation.NavigationView
import com.squareup.picasso.Picasso

import de.hdodenhof.circleimageview.CircleImageView

import kotterknife.bindView

@Suppress("IMPLICIT_CAST_TO_ANY")
class MainActivity : BaseActivity(), IMain.View {

  private val TAG = MainActivity::class.java.simpleName

  private val toolbar: Toolbar by bindView(R.id.toolbar)
  private val progressBar: ProgressBar by bindView(R.id.progress_bar)
  private val mHeaderProfileImage: CircleImageView by bindView(R.id.headerProfileAvatar)
  private val mHeaderProfileFullName: TextView by bindView(R.id.headerProfileFullName)
  private val mHeaderProfilePhone: TextView by bindView(R.id.headerProfilePhone)
  private val drawer: DrawerLayout by bindView(R.id.drawer_layout)
  private val navigationView: NavigationView by bindView(R.id.nav_view)

  private var carMenu: ImageView? = null
  private var menu: Menu? = null
  /**
   * Time in milliseconds of the last back press that reached the exit branch; because it starts at
   * 0, the first such press always shows the toast instead of exiting.
   */
  private var timeBackPressed: Long = 0
  /**
   * While true, back uses the double-press exit; while false with a listener registered, back is
   * handed to that listener.
   */
  var actionIsPickup: Boolean = true
  /**
   * Bound to this view by attachView in onCreate and released by detachView in onDestroy.
   */
  private val presenter: IMain.Presenter = DependencyProvider.provideMainPresenter(this)
  /**
   * Set by registerUndonePickup and cleared by unRegisterUndonePickup; null means back never
   * reaches a listener.
   */
  private var undonePickupListener: UndonePickupListener? = null


  companion object {
    fun getCallingIntent(context: Context): Intent = Intent(context, MainActivity::class.java)
  }

  /**
   * Returns the drawer layout as this screen's root view for the base class.
   */
  override fun getActivityView(): View = drawer

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // The Maps SDK is initialised before setMap adds the map fragment.
    MapsInitializer.initialize(applicationContext)

    presenter.attachView(this, this)
    // carMenu is built in code and later becomes the action view of the confirmed-ride menu item.
    carMenu = ImageView(this)

    Log.d(TAG, "[VERSION] ${Info.Device().osVersion}")
    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      Log.d(TAG, "[VERSION] mayor a LOLLIPOP")
    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP) {
      Log.d(TAG, "[VERSION] igual a LOLLIPOP")
    } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
      Log.d(TAG, "[VERSION] menor a LOLLIPOP")
    }



    setToolbar()
    setDrawer()
    setNavigationDrawer()

    // Runs after setNavigationDrawer has registered this activity as the item-selected listener.
    super.setupNavigationView()
    setMap()

    // The click listener stays on carMenu even while the menu item is hidden.
    carMenu?.setOnClickListener { goToConfirmedRide() }
  }

  private fun setToolbar() {
    setSupportActionBar(toolbar)
    title = ""
  }

  private fun setDrawer() {
    // The toggle ties the toolbar's drawer icon to the drawer; syncState makes the icon match the
    // drawer's current open or closed state.
    val toggle = ActionBarDrawerToggle(this, drawer, toolbar,
        R.string.navigation_drawer_open, R.string.navigation_drawer_close)
    drawer.addDrawerListener(toggle)
    toggle.syncState()
  }

  fun unSetDrawer() = drawer.closeDrawer(GravityCompat.START)

  private fun setNavigationDrawer() {
    navigationView.setNavigationItemSelectedListener(this)
  }

  private fun setMap() {
    // A new MainFragment replaces whatever frame_container holds on every onCreate, including
    // after the activity is recreated.
    val mapFragment = MainFragment()
    supportFragmentManager.beginTransaction()
        .replace(R.id.frame_container, mapFragment)
        .commit()
  }

  fun isGPSEnabled() {
    presenter.isGPSEnabled()
  }

  override fun onStart() {
    super.onStart()
    // Paired with disconnectLocationProvider in onStop, so the provider is connected only between
    // start and stop; the checks below run again each time the screen returns to the foreground.
    presenter.connectLocationProvider()
    presenter.isTypeFormEnabled()
    presenter.isCancelFormEnable()
    presenter.isGPSEnabled()
    presenter.updateProfile()
  }

  override fun onStop() {
    presenter.stopRunnable()
    presenter.disconnectLocationProvider()
    super.onStop()
  }

  override fun onDestroy() {
    // Detached before super.onDestroy, mirroring attachView in onCreate.
    presenter.detachView()
    super.onDestroy()
  }

  override fun showProgressBar() {
    setVisibility(progressBar, UIVisibility.Show)
  }

  override fun hideProgressBar() {
    setVisibility(progressBar, UIVisibility.Hide)
  }

  override fun drawProfileData(profile: Profile) {
    // A null or empty avatar URL skips loading and leaves the header's current image in place; the
    // name and phone are always overwritten.
    if (profile.avatar_url != null && (profile.avatar_url != "")) {
      Picasso.with(this)
          .load(profile.avatar_url)
          .into(mHeaderProfileImage)
    }
    mHeaderProfileFullName.text = profile.fullname
    mHeaderProfilePhone.text = profile.phone
  }

  override fun showDialogGPS() {
    // The dialog cannot be cancelled from outside, so only its buttons close it: yes opens the
    // system location settings, and no cancels the dialog.
    val builder = AlertDialog.Builder(this, R.style.myDialog)
    builder.setTitle(R.string.location_services_disabled)
    builder.setMessage(R.string.enable_location_services)
        .setCancelable(false)
        .setPositiveButton(R.string.yes) { _ , _ ->
          startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }
        .setNegativeButton(R.string.no) { dialog , _ ->
          dialog.cancel()
        }
    val alert = builder.create()
    alert.show()
    // getButton is called after show, once the dialog's buttons exist, to recolour the negative
    // button.
    alert.getButton(DialogInterface.BUTTON_NEGATIVE)
        .setTextColor(ContextCompat.getColor(this, R.color.alert_color_negative))
  }

  override fun onBackPressed() {
    // The runnable is stopped on every back press, including one that only closes the drawer.
    presenter.stopRunnable()
    if (drawer.isDrawerOpen(GravityCompat.START)) {
      drawer.closeDrawer(GravityCompat.START)
    } else if (actionIsPickup || undonePickupListener == null) {
      if (timeBackPressed + 2000 > System.currentTimeMillis()) {
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_HOME)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
      } else {
        Toast.makeText(this, getString(R.string.press_again_to_exit), Toast.LENGTH_LONG).show()
      }
      timeBackPressed = System.currentTimeMillis()
    } else if (!actionIsPickup) {
      undonePickupListener?.undonePickupListener()
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String> , grantResults: IntArray) {
    // Only request code 1600 is handled, and only its first result is checked; an empty result
    // array, as returned for an interrupted request, counts as denied.
    when (requestCode) {
      1600 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        Log.d(TAG, "Permission Granted")
        // The location fixes start now, not only at the next start of the screen.
        (supportFragmentManager.findFragmentById(R.id.frame_container) as? MainFragment)?.onLocationPermissionGranted()
      } else {
        Log.d(TAG, "Permission Denied")
      }
    }
  }

  override fun getLayoutID(): Int = R.layout.activity_main

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_main, menu)
    // The menu is kept so the confirmed-ride item can be toggled later; until this runs, menu is
    // null and those calls leave the item untouched.
    this.menu = menu
    return true
  }


  override fun showCarConfirmedActivity() {
    menu?.findItem(R.id.action_gotoconfirmed)?.isVisible = true

    DrawableManagement.setImageDrawable(this, carMenu, R.drawable.go_to_confirmed_service,
      R.color.colorPrimary)
    // Pulses around the view's centre from full size down to 70%. REVERSE plays every other repeat
    // backwards, so a 1000 ms shrink plus a 1000 ms grow gives a two-second beat that repeats
    // forever.
    val heartbeatAnimation =
      ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f,
        Animation.RELATIVE_TO_SELF, 0.5f)
    heartbeatAnimation.repeatCount = Animation.INFINITE
    heartbeatAnimation.repeatMode = Animation.REVERSE
    heartbeatAnimation.duration = 1000
    heartbeatAnimation.fillAfter = true

    carMenu?.startAnimation(heartbeatAnimation)
    // carMenu replaces the item's default icon; if menu is still null, the animation runs on a
    // view that is not shown.
    menu?.findItem(R.id.action_gotoconfirmed)?.actionView = carMenu
  }

  override fun hideCarConfirmedActivity() {
    // The animation is cleared before the null checks, so it stops even when the item cannot be
    // found.
    carMenu?.clearAnimation()

    if (menu == null) {
      Log.e(TAG, "menu is null")
      return
    }

    val icon = menu?.findItem(R.id.action_gotoconfirmed)
    if (icon == null) {
      Log.e(TAG, "icon is null")
      return
    }

    // Only the visibility changes; carMenu stays attached as the item's action view for the next
    // showCarConfirmedActivity.
    icon.isVisible = false
  }

  /**
   * Both setters lock on the activity instance; registering replaces any earlier listener.
   */
  @Synchronized fun registerUndonePickup(listener: UndonePickupListener) {
    undonePickupListener = listener
  }

  @Synchronized fun unRegisterUndonePickup() {
    undonePickupListener = null
  }

}
