/*
 * Tests the registration flow. One test walks RegisterActivity from the launch screen through each
 * form the server asks for and into MainActivity, identifying each step by its title text, filling
 * the visible inputs and pressing the next menu item. The SMS step is fed by broadcasting a
 * retriever intent that carries the code the stub backend issued. Two tests render RegisterConfig
 * straight into a RegisterViews holder, without an activity, to check the ethnic group spinner and
 * the other-data section. The rest cover location: a failing area request, closing the screen
 * mid-request, and fixes after a pause and resume.
 */
package com.sysania.shotl.account

import android.Manifest
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Looper
import android.text.InputType
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.hbb20.CountryCodePicker
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.UseCases.Register.ModelRegister
import com.sysania.shotl.Domain.UseCases.Register.RegisterConfig
import com.sysania.shotl.Domain.UseCases.Register.RegisterViews
import com.sysania.shotl.Domain.UseCases.Register.UCRegisterWorkflow
import com.sysania.shotl.Presentation.View.Activities.LaunchXShuttleActivity
import com.sysania.shotl.Presentation.View.Activities.LoadingActivity
import com.sysania.shotl.Presentation.View.Activities.MainActivity
import com.sysania.shotl.Presentation.View.Activities.RegisterActivity
import com.sysania.shotl.R
import com.sysania.shotl.ShotlTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import stubs.backend.StubBackend
import java.net.ServerSocket
import java.time.Duration

/** Job 2 (launch -> register) and job 4: the whole workflow of the stand-in's views, then Main. */
class RegisterTest : ShotlTest() {

    @Test
    fun registeringThroughEveryStepTheServerAsksForLogsTheNewUserIntoMain() {
        // Granted before anything starts, so the register screen's location code runs without a
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val launch = Robolectric.buildActivity(LaunchXShuttleActivity::class.java).setup().get()
        launch.findViewById<Button>(R.id.btn_register).performClick()
        val reg = follow(RegisterActivity::class.java)
        val title = reg.findViewById<TextView>(R.id.title)
        // Waits until the title reads the step's string; the same string labels the wait if it
        // times out.
        fun screen(id: Int) = waitUntil(app.getString(id)) { title.text.toString() == app.getString(id) }
        // Next lives in the options menu, so it is pressed by calling onOptionsItemSelected with a
        // RoboMenuItem.
        fun next() = reg.onOptionsItemSelected(RoboMenuItem(R.id.action_next))
        fun input(text: String) = reg.findViewById<EditText>(R.id.et_input1).setText(text)

        giveFix()
        // Runs the main looper's pending tasks so the fix is delivered before Locate is pressed.
        shadowOf(Looper.getMainLooper()).idle()
        reg.findViewById<Button>(R.id.btnLocate).performClick()
        screen(R.string.we_have_found_your_location)
        next()
        screen(R.string.whats_your_invitation_code)
        input("WELCOME"); next()
        screen(R.string.whats_your_name)
        input("New Rider"); next()
        screen(R.string.whats_your_email)
        // The email step must give the first input an email address keyboard.
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, reg.findViewById<EditText>(R.id.et_input1).inputType)
        input("rider@shotl.test"); next()
        screen(R.string.create_your_password)
        assertEquals(InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD, reg.findViewById<EditText>(R.id.et_input2a).inputType)
        reg.findViewById<EditText>(R.id.et_input2a).setText("ride1234")
        reg.findViewById<EditText>(R.id.et_input2b).setText("ride1235")
        next()
        // Mismatched passwords are caught on the client with a toast; after that only the second
        // box needs correcting.
        assertEquals(app.getString(R.string.passwords_do_not_match), ShadowToast.getTextOfLatestToast())
        reg.findViewById<EditText>(R.id.et_input2b).setText("ride1234"); next()
        screen(R.string.whats_your_mobile)
        // The picker holds prefix 34 and the field the rest, so the full number is +34600123123,
        // the same key used to ask the backend for its code.
        reg.findViewById<CountryCodePicker>(R.id.ccp).setCountryForPhoneCode(34)
        reg.findViewById<EditText>(R.id.et_phone).setText("600123123"); next()
        screen(R.string.whats_the_code)

        // The retriever hands the server's SMS to the receiver, which fills in the four boxes.
        val sms = "<#> Your Shotl code is ${backend.smsCode("+34600123123")} abcdefghijk"
        // Follows SmsRetriever's broadcast contract: the retrieved action, a SUCCESS status and
        // the message text, addressed to the app's own package.
        app.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION).setPackage(app.packageName)
                .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms))
        // Only the last of the four code boxes is waited on.
        waitUntil("the code filled in") { reg.findViewById<EditText>(R.id.et_input3_4).text.isNotEmpty() }
        next()
        screen(R.string.recollect_anonymised_data)
        reg.findViewById<EditText>(R.id.et_birthday).performClick()
        val picker = shownDialog() as DatePickerDialog
        // DatePicker months count from 0, so 4 is May and the date set is 17 May 1990.
        picker.updateDate(1990, 4, 17)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        waitUntil("the birth date") { reg.findViewById<EditText>(R.id.et_birthday).text.isNotEmpty() }
        // ch_3 is set through isChecked rather than a click, unlike ch_1 and ch_2 below.
        reg.findViewById<CheckBox>(R.id.ch_3).isChecked = true
        next()
        screen(R.string.legal_conditions)
        reg.findViewById<CheckBox>(R.id.ch_1).performClick()
        reg.findViewById<CheckBox>(R.id.ch_2).performClick()
        // Finish sends the registration; the app then passes through LoadingActivity before Main.
        reg.findViewById<Button>(R.id.btnFinish).performClick()

        follow(LoadingActivity::class.java)
        follow(MainActivity::class.java)
        // The stored username and profile name show the new account was logged in and saved
        // locally.
        assertEquals("rider@shotl.test", SHUserManager.getStoredUsername())
        assertEquals("New Rider", SHUserManager.getProfile()?.fullname)
    }

    @Test
    fun eachEthnicGroupChoiceIsSentAsTheNumberOfTheGroupItsLabelNames() {
        val model = ModelRegister()
        val views = RegisterViews(spinner1 = Spinner(app), spinner2 = Spinner(app))
        // Rendering the ETNY form fills spinner2 with the ethnic group labels and links its
        // listener to the model.
        RegisterConfig(app, UCRegisterWorkflow.FormType.ETNY, model).render(views, model)
        val spinner = views.spinner2!!
        // Maps each label's string resource to the number the API expects; mapKeys turns the keys
        // into localised text, the same text the adapter holds.
        val apiNumbers = mapOf(R.string.other to 0, R.string.white_or_caucasian to 1, R.string.hispanic to 2,
                R.string.african_american to 3, R.string.native_american to 4, R.string.asian_american to 5,
                R.string.pacific_islander_american to 6, R.string.mixed_race to 7).mapKeys { app.getString(it.key) }
        // Equal sizes mean the adapter offers no extra or missing choices.
        assertEquals(apiNumbers.size, spinner.adapter.count)
        for (position in 0 until spinner.adapter.count) {
            // Each label must leave the enum whose ordinal is its number, so the hispanic label
            // must give model.etny ordinal 2.
            val label = spinner.adapter.getItem(position) as String
            // Android passes no item view when it restores a selection.
            spinner.onItemSelectedListener!!.onItemSelected(spinner, null, position, position.toLong())
            // RegisterInteractor sends the ordinal as others.ethnic_group.
            assertEquals(label, apiNumbers[label], model.etny?.ordinal)
        }
    }

    @Test
    fun goingBackFromTheOtherDataScreenHidesItsSection() {
        val model = ModelRegister()
        // layoutOtherData is the section the ETNY step shows.
        val views = RegisterViews(layoutOtherData = RelativeLayout(app), spinner1 = Spinner(app), spinner2 = Spinner(app))
        // Each round renders ETNY first so the section is visible, then renders an earlier step;
        // both SMS_CODE and GPS_LOCATION are tried.
        for (previous in listOf(UCRegisterWorkflow.FormType.SMS_CODE, UCRegisterWorkflow.FormType.GPS_LOCATION)) {
            RegisterConfig(app, UCRegisterWorkflow.FormType.ETNY, model).render(views, model)
            assertEquals(View.VISIBLE, views.layoutOtherData!!.visibility)
            RegisterConfig(app, previous, model).render(views, model)
            // The form name is the assertion message, so a failure says which step left the
            // section showing.
            assertEquals(previous.name, View.GONE, views.layoutOtherData!!.visibility)
        }
    }

    /**
     * Grants location before RegisterActivity is built and returns the controller so tests can
     * drive the lifecycle.
     */
    private fun openRegister(): ActivityController<RegisterActivity> {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        return Robolectric.buildActivity(RegisterActivity::class.java).setup()
    }

    @Test
    fun anAreaRequestThatFailsGivesTheLocateButtonBack() {
        // Port 0 makes the OS pick a free port; closing the socket at once leaves a port with
        // nothing listening, so the area request cannot connect.
        val closedPort = ServerSocket(0).use { it.localPort }
        SHUserManager.setUrlEnvironment("http://127.0.0.1:$closedPort/")
        val reg = openRegister().get()
        giveFix()
        shadowOf(Looper.getMainLooper()).idle()
        val locate = reg.findViewById<Button>(R.id.btnLocate)
        locate.performClick()
        // While the request runs, the button is hidden.
        assertTrue(!locate.isShown)
        waitUntil("the locate button back") { locate.isShown }
        // After the failure the loading animation is hidden as well, not only the button restored.
        assertTrue(!reg.findViewById<View>(R.id.animation).isShown)
    }

    @Test
    fun closingTheScreenWhileTheAreaIsAskedForStopsTheSpinner() {
        val controller = openRegister()
        giveFix()
        shadowOf(Looper.getMainLooper()).idle()
        controller.get().findViewById<Button>(R.id.btnLocate).performClick()
        // The activity is destroyed while the area request is still out.
        controller.pause().stop().destroy()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // A next scheduled task time of zero means nothing is left queued on the main looper after
        // five seconds, so no spinner work keeps running for the destroyed screen.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).nextScheduledTaskTime)
    }

    @Test
    fun fixesKeepComingAfterThePermissionDialogCoveredTheScreen() {
        val controller = openRegister()
        val map = controller.get().supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        // The map must be ready first, since the fix is checked as a marker on it.
        waitUntil("the map") { map.getMapIfReady() != null }
        // Pause then resume stands for the permission dialog covering the screen; location updates
        // must still arrive afterwards.
        controller.pause().resume()
        // Offset 0.005 degrees in latitude from the area centre so the marker can be matched by
        // its exact position.
        val there = LatLng(StubBackend.AREA_LAT + 0.005, StubBackend.AREA_LNG)
        giveFix(there)
        waitUntil("the fix on the map") { map.getMapIfReady()!!.markers.any { it.position == there } }
    }
}
