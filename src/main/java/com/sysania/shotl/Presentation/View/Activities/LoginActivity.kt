/*
 * Runs the login screen: it reads the saved backend URL and username, lets the user pick an
 * environment from a spinner when Config.MULTISELECT_ENABLE is set, and passes the chosen URL,
 * username and password to the login presenter. The presenter is built at construction and
 * attached in onCreate. It connects the location provider in onStart, stops its runnable and
 * disconnects in onStop, and is detached in onDestroy. Through the view interface the presenter
 * calls back to show or hide progress, show connectivity or GPS banners that fade out, and offer a
 * new-version dialog.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.sysania.shotl.R
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Entities.Environments
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.ILogin
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.ConnectivityChecker
import com.sysania.shotl.Utils.SignalType
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility

import kotterknife.bindView

class LoginActivity : BaseActivity(), ILogin.View, ConnectivityChecker.Consumer {

    private val TAG = LoginActivity::class.java.simpleName
    private val activityView: RelativeLayout by bindView(R.id.activity_login)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val layoutMsgNoConnectivity: RelativeLayout by bindView(R.id.layout_alert_no_connectivity)
    private val msgNoConnectivity: TextView by bindView(R.id.txt_no_signal)
    private val mUsername: EditText by bindView(R.id.username_edittext)
    private val mPassword: EditText by bindView(R.id.password_edittext)
    private val mForgotPassword: TextView by bindView(R.id.forgot_password)
    private val multiselect: RelativeLayout by bindView(R.id.multiselect_env)
    private val otherAPI: RelativeLayout by bindView(R.id.other_api)
    private val ip: EditText by bindView(R.id.ip)
    private val btnLogin: Button by bindView(R.id.btn_login)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)
    private val imprint: TextView by bindView(R.id.imprint)
    private val legal: TextView by bindView(R.id.legal)
    private val environment: Spinner by bindView(R.id.environment)
    /**
     * Built when the activity object is created, but used only after attachView in onCreate gives
     * it this view.
     */
    private val presenter: ILogin.Presenter = DependencyProvider.provideLoginPresenter(this)

    /**
     * Holds the base URL sent on login. It stays null until the spinner reports a selection, and
     * confirmLogin then falls back to Config.API_URL.
     */
    private var selectedEnvironment: String? = null

    /**
     * Hands the root layout of this screen to the base class.
     */
    override fun getActivityView(): View {
        return activityView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attached before the views and listeners are set up, so any presenter call they trigger
        // already has a view.
        presenter.attachView(this, this)
        setToolbar()
        setMultiselect()

        // Hides the forgot-password link only when Config.APP equals this exact string.
        if (Config.APP == "Move Shuttle") {
            mForgotPassword.visibility = View.GONE
        }

        setCurrentName()
        setListeners()
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        setTitle(R.string.login)

        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.toolbar_text_color))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * When the flag is off, the picker and the custom-address row are hidden and Config.API_URL is
     * fixed as the target.
     */
    private fun setMultiselect() {
        if (Config.MULTISELECT_ENABLE) {
            val currentEnvironment: String? = SHUserManager.getUrlEnvironment()
            // The order of these labels fixes the spinner positions used in the if chain below, so
            // the two lists must stay aligned.
            val arrayList = ArrayList<String>()
            arrayList.add("BETA")
            arrayList.add("PRE")
            arrayList.add("PRO")
            arrayList.add("DEMO-SIM")
            arrayList.add("DEMO-IPAD")
            arrayList.add("VW")
            arrayList.add("TMB")
            arrayList.add("SHUTTLEME")
            arrayList.add("FLOWONDEMAND")
            arrayList.add("MIOBUS")
            arrayList.add("WAP")
            arrayList.add("OTHER")

            // Maps each spinner label to its URL, so a selected label can be turned back into a
            // base URL.
            val enviromentsMap = HashMap<String, String>()
            enviromentsMap["BETA"] = Environments.API.BETA.url
            enviromentsMap["PRE"] = Environments.API.PRE.url
            enviromentsMap["PRO"] = Environments.API.PRO.url
            enviromentsMap["DEMO-SIM"] = Environments.API.DEMO_SIM.url
            enviromentsMap["DEMO-IPAD"] = Environments.API.DEMO_IPAD.url
            enviromentsMap["VW"] = Environments.API.VW.url
            enviromentsMap["TMB"] = Environments.API.TMB.url
            enviromentsMap["SHUTTLEME"] = Environments.API.SHUTTLEME.url
            enviromentsMap["FLOWONDEMAND"] = Environments.API.FLOWONDEMAND.url
            enviromentsMap["MIOBUS"] = Environments.API.MIOBUS.url
            enviromentsMap["WAP"] = Environments.API.WAP.url
            enviromentsMap["OTHER"] = Environments.API.OTHER.url

            val adapter = ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, arrayList)
            adapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            environment.adapter = adapter

            // Restores the stored environment. For example, a stored PRE URL matches the second
            // branch and selects position 1, which is "PRE". If nothing matches, no selection is
            // set and the spinner keeps its default first item.
            if (currentEnvironment == Environments.API.BETA.url) {
                environment.setSelection(0)
            } else if (currentEnvironment == Environments.API.PRE.url) {
                environment.setSelection(1)
            } else if (currentEnvironment == Environments.API.PRO.url) {
                environment.setSelection(2)
            } else if (currentEnvironment == Environments.API.DEMO_SIM.url) {
                environment.setSelection(3)
            } else if (currentEnvironment == Environments.API.DEMO_IPAD.url) {
                environment.setSelection(4)
            }else if (currentEnvironment == Environments.API.VW.url) {
                environment.setSelection(5)
            }else if (currentEnvironment == Environments.API.TMB.url) {
                environment.setSelection(6)
            }else if (currentEnvironment == Environments.API.SHUTTLEME.url) {
                environment.setSelection(7)
            }else if (currentEnvironment == Environments.API.FLOWONDEMAND.url) {
                environment.setSelection(8)
            }else if (currentEnvironment == Environments.API.MIOBUS.url) {
                environment.setSelection(9)
            }else if (currentEnvironment == Environments.API.WAP.url) {
                environment.setSelection(10)
            } else if (currentEnvironment == Environments.API.OTHER.url) {
                environment.setSelection(11)
            }

            environment.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {

                override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                    // Shows the custom-address field only for OTHER. Every other choice hides it.
                    if (enviromentsMap[adapterView.selectedItem.toString()] == Environments.API.OTHER.url) {
                        otherAPI.visibility = View.VISIBLE
                    } else {
                        otherAPI.visibility = View.GONE
                    }
                    // A label missing from the map yields null here, which confirmLogin later
                    // replaces with Config.API_URL.
                    selectedEnvironment = enviromentsMap[adapterView.selectedItem.toString()]
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {}
            }
        } else {
            multiselect.visibility = View.GONE
            otherAPI.visibility = View.GONE
            selectedEnvironment = Config.API_URL
        }
    }

    private fun setCurrentName() {
        // Prefills the username field with the stored username.
        val storedUsername = SHUserManager.getStoredUsername()

        mUsername.setText(storedUsername)
    }

    private fun setListeners() {
        btnLogin.setOnClickListener { confirmLogin() }
        // Fires only on ACTION_DOWN of Enter, so the matching key-up does not start a second
        // login. Returning true consumes the key.
        mPassword.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                confirmLogin()
                return@setOnKeyListener true
            }
            false
        }
        // The toolbar's up arrow closes this screen rather than navigating to a parent.
        toolbar.setNavigationOnClickListener { finish() }
        mForgotPassword.setOnClickListener { goToForgotPassword() }
        imprint.setOnClickListener { presenter.goToImprint() }
        legal.setOnClickListener{ presenter.gotoLegal() }
    }

    private fun confirmLogin() {
        // For OTHER, the typed address is put in front of OTHER's URL, so the final string is the
        // ip text followed by that URL. If the ip field is empty, no login request is made at all.
        if (selectedEnvironment == Environments.API.OTHER.url) {

            if (ip.text.toString() != "")
                presenter.confirmLogin(ip.text.toString() + Environments.API.OTHER.url, mUsername.text.toString(), mPassword.text.toString())
        } else {
            presenter.confirmLogin(selectedEnvironment ?: Config.API_URL, mUsername.text.toString(), mPassword.text.toString())

        }
    }

    /**
     * Both banner methods share one layout and one text view, so a later call replaces the earlier
     * message.
     */
    override fun showMsgNoConnectivity(signalType: SignalType.Connectivity) {
        setVisibility(layoutMsgNoConnectivity, UIVisibility.Show)
        // Any value other than NO_SIGNAL or LOW gets the no-network text.
        when (signalType) {
            SignalType.Connectivity.NO_SIGNAL -> msgNoConnectivity.text = getString(R.string.no_network_connection)
            SignalType.Connectivity.LOW -> msgNoConnectivity.text = getString(R.string.slow_network_connection)
            else -> msgNoConnectivity.text = getString(R.string.no_network_connection)
        }

        // Resets opacity first, so a banner that already faded out shows fully again when called a
        // second time.
        layoutMsgNoConnectivity.alpha = 1f

        // Holds the banner for 2000 ms, then fades it linearly to invisible over 1000 ms. The
        // layout stays in the shown state at alpha 0.
        layoutMsgNoConnectivity.animate()
                .setInterpolator(LinearInterpolator())
                .setDuration(1000)
                .alpha(0f)
                .setStartDelay(2000)
                .start()
    }

    override fun showMsgNoSignalGPS(signalType: SignalType.GPS) {
        setVisibility(layoutMsgNoConnectivity, UIVisibility.Show)
        // Any GPS value other than NO_SIGNAL or POOR gets the no-GPS text.
        when (signalType) {
            SignalType.GPS.NO_SIGNAL -> msgNoConnectivity.text = getString(R.string.no_gps)
            SignalType.GPS.POOR -> msgNoConnectivity.text = getString(R.string.weak_gps)
            else -> msgNoConnectivity.text = getString(R.string.no_gps)
        }

        layoutMsgNoConnectivity.alpha = 1f

        layoutMsgNoConnectivity.animate()
                .setInterpolator(LinearInterpolator())
                .setDuration(1000)
                .alpha(0f)
                .setStartDelay(2000)
                .start()
    }

    override fun onDestroy() {
        // Detaches before super.onDestroy, so the presenter drops its reference to this view while
        // the activity is being torn down.
        presenter.detachView()
        super.onDestroy()
    }

    override fun showProgressBar() {
        progressBar.visibility = View.VISIBLE

    }

    override fun hideProgressBar() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout, so the screen does not
        // shift when loading ends.
        progressBar.visibility = View.INVISIBLE
    }

    /**
     * The positive button continues to the main screen, and the negative one opens the Google Play
     * route via goToGooglePlay.
     */
    override fun showNewVersionAvailable() {
        val builder = AlertDialog.Builder(this, R.style.myDialog)
        builder.setMessage(getString(R.string.new_version_available))
                .setPositiveButton(getString(R.string.accept), { _, _ -> goToMain() })
                .setNegativeButton(getString(R.string.go_to_google_play), { _, _ -> goToGooglePlay() })
        val dialog = builder.create()
        dialog.show()
    }

    override fun setUserFirebaseAndMixPanel(username: String) {}

    override fun onStart() {
        super.onStart()

        // Pairs with the disconnect in onStop, so the location provider is connected only while
        // the screen is started.
        presenter.connectLocationProvider()

        // A new ConnectivityChecker is created and run on every start, with this activity as its
        // consumer.
        ConnectivityChecker(this).execute()
    }

    override fun onStop() {
        // Stops the presenter's runnable before disconnecting location and before super.onStop,
        // undoing what onStart set up.
        presenter.stopRunnable()
        presenter.disconnectLocationProvider()
        super.onStop()
    }

    public override fun onBackPressed() {
        // Back always closes this screen directly.
        finish()
    }

    /**
     * Returns true so the options menu is shown, but no menu resource is inflated here.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Each handled id forwards to a presenter navigation method and returns true. Any other
        // id, including the home button, goes to the superclass.
        when (item.itemId) {
            R.id.action_imprint -> {
                presenter.goToImprint()
                return true
            }
            R.id.action_policy -> {
                presenter.goToPrivacyPolicy()
                return true
            }
            R.id.action_acknoledgments -> {
                presenter.goToAcknowledgments()
                return true
            }
            R.id.action_terms -> {
                presenter.goToTermsAndConditions()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    override fun getLayoutID(): Int {
        // The layout resource that the base class uses for this screen.
        return R.layout.activity_login
    }

    companion object {

        /**
         * Builds an explicit intent for other screens to open the login screen.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, LoginActivity::class.java)
        }
    }


}
