/*
 * Runs a multi-step registration screen whose content is chosen by UCRegisterWorkflow. All the
 * step widgets live in one layout; setViews collects them into a RegisterViews holder, which the
 * workflow uses to show the right parts for each FormType. The activity keeps the ordered step
 * list formTypes, the index current and the step-bar progress. Menu "next", the Enter key, the
 * animation tap and the finish button all write the view contents and the last location into the
 * workflow model, ask canGoToNextScreen, and then advance through nextScreen and loadScreen. The
 * presenter drives location, connectivity and area checks and calls back through the
 * IRegister.View methods, while lifecycle callbacks are forwarded to the map fragment.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.Switch
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment

import com.sysania.shotl.Domain.Model.Entities.SMSCode
import com.sysania.shotl.Domain.Model.Entities.ShotlLocation
import com.sysania.shotl.Domain.UseCases.Register.RegisterViews
import com.sysania.shotl.Domain.UseCases.Register.UCRegisterWorkflow
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IRegister
import com.sysania.shotl.R
import com.sysania.shotl.ShotlApplication
import com.sysania.shotl.Utils.ConnectivityChecker
import com.sysania.shotl.Utils.DrawableManagement
import com.sysania.shotl.Utils.Info
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.SHDate
import com.sysania.shotl.Utils.SignalType
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.hbb20.CountryCodePicker

import java.util.ArrayList
import java.util.Calendar

import kotterknife.bindView

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RegisterActivity : BaseActivity(), IRegister.View, OnMapReadyCallback, ConnectivityChecker.Consumer {

    override fun getLayoutID(): Int {
        return R.layout.activity_register
    }

    /**
     * Log tag used by every Log.d call in this activity.
     */
    private val TAG = RegisterActivity::class.java.simpleName

    /**
     * Root layout, returned to the base class by getActivityView.
     */
    private val activityView by bindView<RelativeLayout>(R.id.activity_register)
    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val layoutMsgNoConnectivity by bindView<RelativeLayout>(R.id.layout_alert_no_connectivity)
    private val msgNoConnectivity by bindView<TextView>(R.id.txt_no_signal)
    private val progressBar by bindView<ProgressBar>(R.id.progress_bar)
    /**
     * Progress bar for the registration steps, from 0 to 100, driven by step and stepPercentage in
     * nextScreen and previousScreen.
     */
    private val stepBar by bindView<ProgressBar>(R.id.step_bar)
    private val txtTitle by bindView<TextView>(R.id.title)
    private val txtSubtitle by bindView<TextView>(R.id.subtitle)
    private val layoutInput1 by bindView<LinearLayout>(R.id.layout_input1)
    private val layoutInput2a by bindView<LinearLayout>(R.id.layout_input2a)
    private val layoutInput2b by bindView<LinearLayout>(R.id.layout_input2b)
    private val input1 by bindView<EditText>(R.id.et_input1)
    private val input2a by bindView<EditText>(R.id.et_input2a)
    private val input2b by bindView<EditText>(R.id.et_input2b)
    private val imgInput1 by bindView<ImageView>(R.id.img_input1)
    private val imgInput2a by bindView<ImageView>(R.id.img_input2a)
    private val imgInput2b by bindView<ImageView>(R.id.img_input2b)
    private val layoutCentralImg by bindView<RelativeLayout>(R.id.layout_central_img)
    private val centralImg by bindView<ImageView>(R.id.img_central)
    private val layoutDoubleButtons by bindView<LinearLayout>(R.id.layout_double_buttons)
    private val btnFirstChoice by bindView<Button>(R.id.btn_first_choice)
    private val btnSecondChoice by bindView<Button>(R.id.btn_second_choice)
    private val layoutLocation by bindView<RelativeLayout>(R.id.layout_location)
    private val layoutInput3 by bindView<LinearLayout>(R.id.layout_input3)
    private val input3_1 by bindView<EditText>(R.id.et_input3_1)
    private val input3_2 by bindView<EditText>(R.id.et_input3_2)
    private val input3_3 by bindView<EditText>(R.id.et_input3_3)
    private val input3_4 by bindView<EditText>(R.id.et_input3_4)
    /**
     * Clicking this text asks the workflow to resend the SMS code; it is stored in the holder as
     * txtSeparateInputs.
     */
    private val sendNewCode by bindView<TextView>(R.id.text_separate_inputs)
    private val layoutCheckbox by bindView<LinearLayout>(R.id.layout_checkbox)
    private val checkbox1 by bindView<CheckBox>(R.id.ch_1)
    private val txtCheckbox1 by bindView<TextView>(R.id.ch1_txt)
    private val checkbox2 by bindView<CheckBox>(R.id.ch_2)
    private val txtCheckbox2 by bindView<TextView>(R.id.ch2_txt)
    private val checkbox3 by bindView<CheckBox>(R.id.ch_3)
    private val txtCheckbox3 by bindView<TextView>(R.id.txt_checkbox3)
    private val layoutOtherData by bindView<RelativeLayout>(R.id.layout_other_data)
    private val birthday by bindView<EditText>(R.id.et_birthday)
    private val spinner1 by bindView<Spinner>(R.id.sp_input1)
    private val spinner2 by bindView<Spinner>(R.id.sp_input2)
    private val switch1 by bindView<Switch>(R.id.sw_input1)
    private val layoutPhone by bindView<RelativeLayout>(R.id.layout_phone)
    private val ccp by bindView<CountryCodePicker>(R.id.ccp)

    /**
     * Found in setMap; every activity lifecycle callback below forwards to it by hand.
     */
    private var mapFragment : SupportMapFragment ?= null
    private val finish by bindView<Button>(R.id.btnFinish)
    private val locate by bindView<Button>(R.id.btnLocate)
    /**
     * Null until onMapReady runs; updateUserLocation draws nothing while it is null.
     */
    private var mMap: GoogleMap? = null
    /**
     * The one marker for the user's position; it is removed and replaced on each location update.
     */
    private var currentUserLocationMarker: Marker? = null
    /**
     * Last position from handleNewLocation, passed to every updateModelRegister call; it stays
     * null until the first fix.
     */
    private var currentLocation: ShotlLocation? = null

    private val layoutCheckboxRight by bindView<RelativeLayout>(R.id.layout_checkbox_right)

    private val animation by bindView<ImageView>(R.id.animation)

    /**
     * lateinit, so stopAnimateSpinner must check isInitialized before removing it.
     */
    private lateinit var runnableSpinner: Runnable
    private lateinit var runnableTick: Runnable

    /**
     * Frame counter shared by the spinner and tick animations; each show method resets it to 0.
     */
    private var frame: Int = 0
    /**
     * Selects what the locate button does: open system location settings when false, or send the
     * location when true. showActivateLocationBtn and showSendLocationBtn set it.
     */
    private var locationActivated: Boolean = false

    private val dateBirth by bindView<TextView>(R.id.txt_input4)
    /**
     * Assigned at the end of setListeners; the dateBirth click lambda reads it only when clicked,
     * and by then it is set.
     */
    private lateinit var mDataSetListener: DatePickerDialog.OnDateSetListener

    private val phoneNumber by bindView<AppCompatEditText>(R.id.et_phone)

    /**
     * Built at construction time with this activity as its view; attachView in onCreate and
     * detachView in onDestroy mark the period when it may call back.
     */
    private val presenter  = DependencyProvider.provideRegisterPresenter(this)
    /**
     * Created in onCreate, so every use is null-safe.
     */
    private var uc : UCRegisterWorkflow ? = null
    /**
     * Ordered steps of the registration; setFormViews replaces it.
     */
    private var formTypes : MutableList<UCRegisterWorkflow.FormType> = ArrayList()
    /**
     * Index into formTypes; -1 means no step has been entered through nextScreen yet.
     */
    private var current : Int = -1
    /**
     * Holder filled by setViews and handed to the workflow to configure and read the step widgets.
     */
    private val views = RegisterViews()
    /**
     * SIM line number read once READ_PHONE_STATE is granted; it stays null until then and may be
     * an empty string.
     */
    private var phoneFromSIMToSave: String? = null
    /**
     * Main-looper handler that posts the frame-by-frame animations, so each frame runs on the UI
     * thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var menu : Menu?= null
    /**
     * The "next" menu item; null until onCreateOptionsMenu, so every access is null-safe.
     */
    private var menuIcon : MenuItem?= null
    /**
     * Share of the step bar per step, from integer division: 4 steps give 25, 6 steps give 16.
     */
    private var stepPercentage : Int = 0
    /**
     * Progress added up by nextScreen and taken off by previousScreen.
     */
    private var step : Int = 0

    override fun getActivityView(): View {
        return activityView
    }

    /**
     * The order matters. The view must be attached before the presenter is used, and setViews must
     * fill the holder before loadScreenFromType reads it. The map is then set up, and listeners
     * are set after the widgets are bound.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        presenter.attachView(this, this)
        setToolbar()
        setViews()
        setMap(savedInstanceState)
        setListeners()

        setVisibility(locate, UIVisibility.Show)

        // The workflow starts with a single GPS_LOCATION step, and that screen is drawn directly
        // without moving current. setFormViews can later replace the list.
        formTypes.add(UCRegisterWorkflow.FormType.GPS_LOCATION)
        uc = UCRegisterWorkflow(formTypes , presenter)
        uc?.configure(this)
        uc?.loadScreenFromType(views)

        // Reading the SIM number and starting the SMS retriever both wait for READ_PHONE_STATE.
        requestPermissions()
    }

    /**
     * Starts the Play services SMS Retriever and only logs whether the start succeeded. The code
     * boxes are filled separately, in onEvent.
     */
    private fun configureSMSAPIRetriever(){
        val task = SmsRetriever.getClient(this).startSmsRetriever()
        task.addOnSuccessListener {
            Log.d(TAG, "✉️ SMS Retriever started! :)")
        }
        task.addOnFailureListener {
            Log.d(TAG, "✉️ SMS Retriever failed! :(")
        }
    }

    /**
     * The list must not be empty, since the division would throw. Integer division can leave a
     * remainder, for example 3 steps give 33 each, so nextScreen forces 100 on the last step.
     */
    override fun setFormViews(formViews: List<UCRegisterWorkflow.FormType>) {
        this.formTypes = formViews.toMutableList()
        stepPercentage = 100 / formViews.size
    }

    private fun setViews(){
        views.title = txtTitle
        views.subtitle = txtSubtitle
        views.layoutInput1 = layoutInput1
        views.layoutInput2a = layoutInput2a
        views.layoutInput2b = layoutInput2b
        views.input1 = input1
        views.input2a = input2a
        views.input2b = input2b
        views.imgInput1 = imgInput1
        views.imgInput2a = imgInput2a
        views.imgInput2b = imgInput2b
        views.layoutCentralImg = layoutCentralImg
        views.layoutDoubleButtons = layoutDoubleButtons
        views.btnFirstChoice = btnFirstChoice
        views.btnSecondChoice = btnSecondChoice
        views.centralImg = centralImg
        views.layoutLocation = layoutLocation
        views.layoutInput3 = layoutInput3
        views.input3_1 = input3_1
        views.input3_2 = input3_2
        views.input3_3 = input3_3
        views.input3_4 = input3_4
        views.txtSeparateInputs = sendNewCode
        views.layoutCheckBox = layoutCheckbox
        views.checkBox1 = checkbox1
        views.txtCheckBox1 = txtCheckbox1
        views.checkBox2 = checkbox2
        views.txtCheckBox2 = txtCheckbox2
        views.checkBox3 = checkbox3
        views.txtCheckbox3 = txtCheckbox3
        views.layoutOtherData = layoutOtherData
        views.birthdate = birthday
        views.spinner1 = spinner1
        views.spinner2 = spinner2
        views.switch1 = switch1
        views.layoutPhone = layoutPhone
        views.phone = phoneNumber
        views.ccp = ccp
        views.layoutCheckBoxRight = layoutCheckboxRight
        views.dateBirth = dateBirth
    }

    /**
     * The non-null cast throws if the layout has no SupportMapFragment with id map; the map
     * arrives later in onMapReady.
     */
    private fun setMap(savedInstanceState:Bundle?) {
        mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment?.onCreate(savedInstanceState)
        mapFragment?.getMapAsync(this)
    }

    /**
     * The title is cleared so that only the steps' own title and subtitle show; the navigation
     * arrow goes back one step instead of finishing.
     */
    private fun setToolbar(){
        setSupportActionBar(toolbar)
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        toolbar.setNavigationOnClickListener { previousScreen() }
    }

    /**
     * The "next" label is tinted with colorPrimary across its full length through a span. It stays
     * hidden until loadScreen or onAreaSuccess shows it.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater = menuInflater
        inflater.inflate(R.menu.menu_register, menu)
        this.menu = menu
        this.menuIcon = menu.findItem(R.id.action_next)
        val spanString = SpannableString(this.getString(R.string.next))
        spanString.setSpan(ForegroundColorSpan(ContextCompat.getColor(this, R.color.colorPrimary)), 0, spanString.length, 0)
        menuIcon?.title = spanString
        menuIcon?.isVisible = false
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_acknoledgments -> {
                goToAcknowledgments()
                return true
            }
            R.id.action_terms -> {
                goToTermsAndConditions()
                return true
            }
            R.id.action_policy -> {
                goToPrivacyPolicy()
                return true
            }
            R.id.action_imprint -> {
                goToImprint()
                return true
            }
            // The view contents and location are written into the model first, so
            // canGoToNextScreen checks the current input.
            R.id.action_next -> {
                uc?.updateModelRegister(views , currentLocation)
                if(uc?.canGoToNextScreen() == true) {
                    nextScreen()
                }
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Trace with 3 steps and stepPercentage 33: current goes -1 to 0 with bar 33, then 1 with bar
     * 66, then 2, where size == current + 1 so the bar is set to 100 even though step is 99.
     * Another call past the last step resets the bar and leaves for the launch screen.
     */
    override fun nextScreen() {
        if ((current + 1) < formTypes.size) {
            current += 1
            Log.d(TAG, "size: " + formTypes.size + " - current: " + current)

            step += stepPercentage
            if( formTypes.size == (current + 1) ) {
                stepBar.progress = 100
            }
            else
            {
                stepBar.progress = step
            }

            loadScreen()
        } else {
            stepBar.progress = 0
            goToLaunch()
        }
    }

    /**
     * At index 0, or -1 before any step, going back leaves registration for the launch screen.
     * Otherwise step is reduced by one share, for example from 66 to 33, and the previous screen
     * is redrawn.
     */
    private fun previousScreen() {
        if (current > 0) {
            current -= 1
            step -= stepPercentage
            stepBar.progress = step
            loadScreen()
        } else {
            stepBar.progress = 0
            goToLaunch()
        }
    }

    /**
     * Each step change runs a connectivity check and tells the workflow the whole list and the
     * current type before it reconfigures and renders the holder. The finish button appears only
     * on the last step, and "next" is shown on every other step.
     */
    private fun loadScreen(){
        Log.d(TAG, "next form type: " + formTypes.get(current))

        ConnectivityChecker(this).execute()
        // check if it is necessary to hide the keyboard
        when (formTypes.get(current)) {
            // These steps have no text entry, so the keyboard is closed when entering them.
            UCRegisterWorkflow.FormType.ETNY,
            UCRegisterWorkflow.FormType.TERMS_CONDITIONS,
            UCRegisterWorkflow.FormType.DATE_BIRTH,
            UCRegisterWorkflow.FormType.WHEELCHAIR -> hideSoftKeyboard(this)
            else -> { }
        }

        uc?.workflow(formTypes , formTypes.get(current))
        uc?.configure(this)
        uc?.loadScreenFromType(views)

        if( current < (formTypes.size - 1) ){
            setVisibility(finish, UIVisibility.Hide)
            menuIcon?.isVisible = true
        }
        else {
            setVisibility(finish, UIVisibility.Show)
            menuIcon?.isVisible = false
        }
    }

    /**
     * Request code 1 is matched in onRequestPermissionsResult; if the permission is already
     * granted, the number is read at once.
     */
    private fun requestPermissions() {
        if (ActivityCompat.checkSelfPermission(this,
                Manifest.permission.READ_PHONE_STATE)
            != PackageManager.PERMISSION_GRANTED) {
            // No explanation needed; request the permission
            ActivityCompat.requestPermissions(this,
                arrayOf<String>(Manifest.permission.READ_PHONE_STATE),
                1)

        } else {
            // Permission has already been granted
            phoneFromSIMToSave = getPhone()
        }
    }

    /**
     * line1Number may return null or throw, and both cases give an empty string. This is also
     * where the SMS retriever is started, so it starts only after READ_PHONE_STATE is granted.
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    fun getPhone() : String {
        val mTelephonyMgr = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager

        var phone = ""
        try { phone = mTelephonyMgr.line1Number ?: "" } catch (e: Exception) { }
        Log.d(TAG, "📞 phoneWithCountryCode: $phone")
        configureSMSAPIRetriever()
        return phone
    }

    /**
     * Returns null while READ_PHONE_STATE has not been granted.
     */
    override fun getPhoneFromSIM() : String? {
        return phoneFromSIMToSave
    }

    /**
     * Only request code 1, READ_PHONE_STATE, is handled here. An empty grantResults array, which
     * happens when the request is cancelled, is treated as a denial.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when(requestCode){
            1 -> {
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    Log.d(TAG, "📞 Permission Granted")
                    phoneFromSIMToSave = getPhone()
                } else {
                    Log.d(TAG, "📞 Permission Denied")
                }
                return
            }
        }
    }

    /**
     * Delivered only while registered on EventBus, that is between onStart and onStop; each of n1
     * to n4 fills one of the four code boxes in order.
     */
    @Subscribe
    fun onEvent(sms : SMSCode) {
        input3_1.setText(sms.n1)
        input3_2.setText(sms.n2)
        input3_3.setText(sms.n3)
        input3_4.setText(sms.n4)
    }

    override fun showProgressBar() {
        setVisibility(progressBar, UIVisibility.Show)
    }

    override fun hideProgressBar() {
        setVisibility(progressBar, UIVisibility.Hide)
    }

    /**
     * Converts the platform Location into the model type kept in currentLocation, then redraws the
     * marker.
     */
    override fun handleNewLocation(location: Location) {
        currentLocation = ShotlLocation(location.latitude, location.longitude)
        updateUserLocation()
    }

    /**
     * Location permission is requested only when neither fine nor coarse is granted, and with code
     * 1600, which onRequestPermissionsResult does not handle. A location received before the map
     * is ready is drawn on the next update, because this method does not call updateUserLocation.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        mMap = googleMap

        if (ActivityCompat.checkSelfPermission(ShotlApplication.appContext!!, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(ShotlApplication.appContext!!, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1600)
        }

        val style = MapStyleOptions.loadRawResourceStyle(this, R.raw.google_maps_style)
        mMap?.setMapStyle(style)
        // Rotation is turned off so the styled map keeps north up.
        mMap?.uiSettings?.isRotateGesturesEnabled = false
    }

    /**
     * The fields are copied into locals so the null checks hold for the rest of the block.
     * Removing the old marker keeps only one on the map. The camera moves to zoom 13 over 1000 ms.
     */
    private fun updateUserLocation() {
        val location = currentLocation
        val map = mMap
        if (location != null && map != null) {
            val currentLocationIcon = BitmapDescriptorFactory.fromResource(R.drawable.current_location)
            currentUserLocationMarker?.remove()
            currentUserLocationMarker = map.addMarker(MarkerOptions().position(LatLng(location.latitude, location.longitude)).icon(currentLocationIcon).anchor(0.5f, 0.5f))
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude), 13f), 1000, null)
        }
    }

    override fun showMsgSentNewCode() {
        showToast(uc?.getMsgSentNewCode())
    }

    /**
     * register throws if this subscriber is already registered, and that is caught. The presenter
     * checks GPS and connects its location provider here, and onStop disconnects it.
     */
    override fun onStart() {
        super.onStart()

        try { EventBus.getDefault().register(this) } catch (e: Exception) { Log.d(TAG, "Event Bus has already registered.") }

        presenter.isGPSEnabled()
        presenter.connectLocationProvider()
        mapFragment?.onStart()
    }

    override fun onResume() {
        super.onResume()
        presenter.startLocationsUpdates()
        mapFragment?.onResume()
    }

    override fun onPause() {
        // Location updates stop on pause and start again on resume. The provider is connected in
        // onStart and disconnected in onStop.
        presenter.stopLocationsUpdates()
        super.onPause()
        mapFragment?.onPause()
    }

    /**
     * Unregistering here stops SMSCode events while the activity is not visible.
     */
    override fun onStop() {
        try { EventBus.getDefault().unregister(this) } catch (e: Exception) { Log.d(TAG, "Event Bus has already registered.") }

        presenter.disconnectLocationProvider()
        super.onStop()
        mapFragment?.onStop()
    }

    /**
     * Detaching first stops presenter callbacks into a destroyed view. Stopping the spinner
     * removes its self-reposting runnable from the handler.
     */
    override fun onDestroy() {
        presenter.detachView()
        stopAnimateSpinner()
        super.onDestroy()
        mapFragment?.onDestroy()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        mapFragment?.onLowMemory()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        mapFragment?.onSaveInstanceState(outState)
    }

    /**
     * The finish button starts disabled at half opacity. Only the first two checkboxes gate it, so
     * it is enabled only while both are checked.
     */
    private fun setListeners() {

        birthday.setOnClickListener{
            val df : DialogFragment = DatePickerEtnyFragment()
            df.show(supportFragmentManager, "DatePicker")
        }

        finish.alpha = 0.5f
        finish.isEnabled = false

        checkbox1.setOnClickListener{
            if (checkbox1.isChecked && checkbox2.isChecked){
                finish.alpha = 1.0f
                finish.isEnabled = true

            }else{
                finish.alpha = 0.5f
                finish.isEnabled = false
            }
        }

        txtCheckbox1.setOnClickListener{
            goToTermsAndConditions()
        }

        txtCheckbox2.setOnClickListener{
            goToPrivacyPolicy()
        }

        checkbox2.setOnClickListener{
            if (checkbox1.isChecked && checkbox2.isChecked){
                finish.alpha = 1.0f
                finish.isEnabled = true

            }else{
                finish.alpha = 0.5f
                finish.isEnabled = false
            }
        }

        // Even when enabled, finish re-checks both boxes and the workflow validation before
        // register is called.
        finish.setOnClickListener{
            uc?.updateModelRegister(views , currentLocation)

            if (checkbox1.isChecked && checkbox2.isChecked){
                    if (uc?.canGoToNextScreen() == true) {
                        uc?.register()
                }
            }
        }

        // Until the presenter calls showSendLocationBtn, this button opens the system location
        // settings. After that it sends the current location for an area check, and a successful
        // check comes back through onAreaSuccess.
        locate.setOnClickListener {
            if(!locationActivated){
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            else{
                uc?.updateModelRegister(views , currentLocation)
                uc?.checkArea()
            }
        }

        txtCheckbox3.setOnClickListener{

            goToPrivacyPolicy()

        }

        sendNewCode.setOnClickListener{
            uc?.resendSMSCode()
        }

        // The animation is clickable only after showAnimateTick finishes; tapping it then acts
        // like "next".
        animation.setOnClickListener{
            uc?.updateModelRegister(views , currentLocation)
            if(uc?.canGoToNextScreen() == true) {
                nextScreen()
            }
        }

        // Birthday
        val intl = Info.Internationalization()
        // dateBirth starts out showing today's date, formatted for the device country.
        val date = SHDate.getDateByCountryFromTimestamp(SHDate.getNowInTimestamp(), intl.country)
        dateBirth.text = date

        // The dialog opens at today's date, and its window background is made transparent so the
        // Holo dialog theme shows without the default frame.
        dateBirth.setOnClickListener{
            // Get Current Date
            val c = Calendar.getInstance()
            val mYear = c.get(Calendar.YEAR)
            val mMonth = c.get(Calendar.MONTH)
            val mDay = c.get(Calendar.DAY_OF_MONTH)

            val datePickerDialog = DatePickerDialog(this,
                    android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDataSetListener, mYear, mMonth, mDay)
            datePickerDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            datePickerDialog.show()
        }

        // DatePickerDialog gives month as 0-based, as Calendar does, and it is passed to SHDate as
        // is.
        mDataSetListener = DatePickerDialog.OnDateSetListener { datePicker, year, month, day ->
            val date = SHDate.getDateByCountryFromDayMonthYear(day, month, year, Info.Internationalization().country)
            dateBirth.text = date
        }

        // Enter on key-down validates and advances, and returns true so the key is consumed. Other
        // keys and the Enter key-up return false and reach the field normally. The same handler is
        // set on input2b, input3_4 and phoneNumber.
        input1.setOnKeyListener(View.OnKeyListener { _: View, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                uc?.updateModelRegister(views, currentLocation)
                if(uc?.canGoToNextScreen() == true) {
                    nextScreen()
                }
                true
            }
            else
            {
                false
            }
        })

        input2b.setOnKeyListener(View.OnKeyListener { _: View, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                uc?.updateModelRegister(views, currentLocation)
                if(uc?.canGoToNextScreen() == true) {
                    nextScreen()
                }
                true
            }
            else
            {
                false
            }
        })

        input3_4.setOnKeyListener(View.OnKeyListener { _: View, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                uc?.updateModelRegister(views, currentLocation)
                if(uc?.canGoToNextScreen() == true) {
                    nextScreen()
                }
                true
            }
            else
            {
                false
            }
        })

        phoneNumber.setOnKeyListener(View.OnKeyListener { _: View, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                uc?.updateModelRegister(views, currentLocation)
                if(uc?.canGoToNextScreen() == true) {
                    nextScreen()
                }
                true
            }
            else
            {
                false
            }
        })
    }

    /**
     * A nested, not inner, class, so it holds no reference to the activity. It reaches the
     * birthday field through its host with findViewById; activity!! throws if the fragment is
     * detached. The picker defaults to today, and onDateSet formats the chosen 0-based month date
     * for the device country.
     */
    class DatePickerEtnyFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            // Use the current date as the default date in the picker
            val c: Calendar = Calendar.getInstance()
            val year: Int = c.get(Calendar.YEAR)
            val month: Int = c.get(Calendar.MONTH)
            val day: Int = c.get(Calendar.DAY_OF_MONTH)

            // Create a new instance of DatePickerDialog and return it
            return DatePickerDialog(activity!!, R.style.MyDatePickerDialogTheme, this, year, month, day)
        }

        override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
            val intl = Info.Internationalization()
            val date = SHDate.getDateByCountryFromDayMonthYear(day, month, year, intl.country)
            activity!!.findViewById<EditText>(R.id.et_birthday).setText(date)
        }
    }

    /**
     * Called after a successful area check. It shows "next" and lets the workflow change the title
     * for the activated location.
     */
    override fun onAreaSuccess() {
        menuIcon?.isVisible = true
        uc?.setTitleLocationActivated(views)
    }

    /**
     * Uses the window token of the focused view, which is null when nothing has focus.
     */
    private fun hideSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
                activity.currentFocus?.windowToken, 0)
    }

    /**
     * Toggles the soft keyboard with SHOW_FORCED instead of targeting one field.
     */
    private fun showSoftKeyboard(activity: Activity) {
        val inputMethodManager = activity.getSystemService(
                Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
    }

    /**
     * Draws eight frames 100 ms apart, so one cycle takes 800 ms. After frame 7 the counter goes
     * back to 0 and the runnable reposts itself, so it loops until stopAnimateSpinner. The view is
     * not clickable while it spins.
     */
    override fun showAnimateSpinner() {

        frame = 0

        setVisibility(animation, UIVisibility.Show)
        animation.isClickable = false

        runnableSpinner = Runnable {

            when (frame) {
                0 -> {
                    frame++
                    DrawableManagement.setImageDrawable(this, animation, R.drawable.loader_0000_capa_8, R.color.colorPrimary)
                }
                1 -> {
                    frame++
                    DrawableManagement.setImageDrawable(this, animation, R.drawable.loader_0001_capa_7, R.color.colorPrimary)
                }
                2 -> {
                    frame++
                    DrawableManagement.setImageDrawable(this, animation, R.drawable.loader_0002_capa_6, R.color.colorPrimary)
                }
                3 -> {
                    frame++
                    DrawableManagement.setImageDrawable(this, animation, R.drawable.loader_0003_capa_5, R.color.colorPrimary)
                }
                4 -> {
                    frame++
                    DrawableManagement.setImageDrawable(this, animation, R.drawable.loader_0004_capa_4, R.color.colorPrimary)
                }
                5 -> {
                    frame++
                    DrawableManagement.setImageDrawable(this, animation, R.drawable.loader_0005_capa_3, R.color.colorPrimary)
                }
                6 -> {
                    frame++
                    DrawableManagement.setImageDrawable(this, animation, R.drawable.loader_0006_capa_2, R.color.colorPrimary)
                }
                7 -> {
                    frame = 0
                    DrawableManagement.setImageDrawable(this, animation, R.drawable.loader_0007_capa_1, R.color.colorPrimary)
                }
            }
            handler.postDelayed(runnableSpinner, 100)
        }
        handler.post(runnableSpinner)
    }

    /**
     * Removes only the pending frame; the last frame stays visible until hideAnimateSpinner.
     */
    override fun stopAnimateSpinner() {

        if (::runnableSpinner.isInitialized) handler.removeCallbacks(runnableSpinner)
    }

    override fun hideAnimateSpinner() {
        setVisibility(animation, UIVisibility.Hide)
    }

    /**
     * Four frames 50 ms apart, about 150 ms in all. Frame 3 does not repost, so this animation
     * ends without a stop call, and only then does the view become clickable.
     */
    override fun showAnimateTick() {

        frame = 0
        runnableTick = Runnable {

            when (frame) {
                0 -> {
                    frame++
                    DrawableManagement.setImageDrawable(this, animation, R.drawable.tick_01, R.color.colorPrimary)
                    handler.postDelayed(runnableTick, 50)
                }
                1 -> {
                    frame++
                    DrawableManagement.setImageDrawable(this, animation, R.drawable.tick_02, R.color.colorPrimary)
                    handler.postDelayed(runnableTick, 50)
                }
                2 -> {
                    frame++
                    DrawableManagement.setImageDrawable(this, animation, R.drawable.tick_03, R.color.colorPrimary)
                    handler.postDelayed(runnableTick, 50)
                }
                3 -> {
                    frame = 0
                    DrawableManagement.setImageDrawable(this, animation, R.drawable.tick_04, R.color.colorPrimary)
                    animation.isClickable = true
                }
            }
        }
        handler.post(runnableTick)
    }

    override fun showLocateBtn() {
        setVisibility(locate, UIVisibility.Show)
    }

    override fun hideLocateBtn() {
        setVisibility(locate, UIVisibility.Hide)
    }

    /**
     * The banner appears fully opaque, waits 2000 ms, then fades to transparent over 1000 ms; its
     * visibility is not reset afterwards. Signal values other than LOW show the no-network text.
     */
    override fun showMsgNoConnectivity(signalType: SignalType.Connectivity) {
        setVisibility(layoutMsgNoConnectivity, UIVisibility.Show)

        when (signalType) {
            SignalType.Connectivity.NO_SIGNAL -> msgNoConnectivity.setText(this.getString(R.string.no_network_connection))
            SignalType.Connectivity.LOW -> msgNoConnectivity.setText(this.getString(R.string.slow_network_connection))
            else -> msgNoConnectivity.setText(this.getString(R.string.no_network_connection))
        }
        layoutMsgNoConnectivity.alpha = 1f
        layoutMsgNoConnectivity.animate().setInterpolator(LinearInterpolator()).setDuration(1000).alpha(0f).setStartDelay(2000).start()
    }

    /**
     * Uses the same banner and text view as the connectivity message, so whichever message arrives
     * later replaces the other. Values other than POOR show the no-GPS text.
     */
    override fun showMsgNoSignalGPS(signalType: SignalType.GPS) {
        setVisibility(layoutMsgNoConnectivity, UIVisibility.Show)

        when (signalType) {
            SignalType.GPS.NO_SIGNAL -> msgNoConnectivity.setText(this.getString(R.string.no_gps))
            SignalType.GPS.POOR -> msgNoConnectivity.setText(this.getString(R.string.weak_gps))
            else -> msgNoConnectivity.setText(this.getString(R.string.no_gps))
        }
        layoutMsgNoConnectivity.alpha = 1f
        layoutMsgNoConnectivity.animate().setInterpolator(LinearInterpolator()).setDuration(1000).alpha(0f).setStartDelay(2000).start()
    }

    /**
     * Resets the locate button to open location settings.
     */
    override fun showActivateLocationBtn() {
        locationActivated = false
        locate.setText(this.getString(R.string.activate_location))
    }

    /**
     * Makes the locate button send the location and run the area check.
     */
    override fun showSendLocationBtn() {
        locationActivated = true
        locate.setText(this.getString(R.string.send_location))
    }

    companion object  {
        /**
         * Intent that other screens use to start this activity.
         */
        fun getCallingIntent(context : Context): Intent {
            return Intent(context, RegisterActivity::class.java)
        }
    }
}
