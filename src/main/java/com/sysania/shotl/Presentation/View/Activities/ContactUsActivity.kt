/*
 * Builds a contact screen from the contact data in UCUser.area: a phone number, an email and
 * contact hours, plus a version line and a tap-to-dial action. onCreate fills the toolbar, then
 * the text boxes, then the version, then the listeners. The email and hours rows are hidden when
 * their value is null or empty, but the phone row is never hidden.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.R
import com.sysania.shotl.Utils.Info
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility

import kotterknife.bindView

class ContactUsActivity : BaseActivity() {

    private val TAG = ContactUsActivity::class.java.simpleName

    private val activityLayout: RelativeLayout by bindView(R.id.activity_contact_us)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val phoneNumber : TextView by bindView(R.id.phone_numer)
    private val email : TextView by bindView(R.id.email)
    private val contactTimes : TextView by bindView(R.id.contact_times)
    private val mVersion : TextView by bindView(R.id.version_name)
    private val layoutPhoneTime : RelativeLayout by bindView(R.id.layout_phone_time)
    private val layoutEmail : RelativeLayout by bindView(R.id.layout_contact_email)
    private val callUs : RelativeLayout by bindView(R.id.relative_call_us)

    /**
     * The area is read once, when the activity is constructed. The safe calls below treat a null
     * area the same as empty contact data.
     */
    private val area = UCUser.area

    override fun getLayoutID(): Int = R.layout.activity_contact_us
    override fun getActivityView(): View = activityLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        setBoxes()
        setVersionName()
        setListeners()
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        setTitle(R.string.contact_us)
        toolbar.setTitleTextColor(ContextCompat.getColor(this,R.color.toolbar_text_color))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Every field uses the test `(x?.length ?: 0) > 0`. A null value gives length 0, so null and
     * "" are both treated as missing.
     */
    private fun setBoxes() {
        val telephone = area?.contactTelephone
        // When there is no number, the phone text keeps its layout default and its row stays
        // visible.
        if ((telephone?.length ?: 0) > 0) {
            phoneNumber.text = telephone

        }

        val email = area?.contactEmail
        if ((email?.length ?: 0) > 0) {
            this.email.text = email
        } else {
            setVisibility(layoutEmail, UIVisibility.Hide)
        }
        val times = area?.contactTimes
        if ((times?.length ?: 0) > 0) {
          contactTimes.text = area?.contactTimes
        } else {
            setVisibility(layoutPhoneTime, UIVisibility.Hide)
        }
    }
    private fun setVersionName() {
        // The app's versionName is passed as the format argument of the R.string.version string.
        val version = getString(R.string.version, Info.App().versionName)
        mVersion.text = version
    }

    /**
     * Tapping the toolbar's navigation icon closes the screen.
     */
    private fun setListeners() {
        toolbar.setNavigationOnClickListener { finish() }

        val telephone = area?.contactTelephone
        // The dial listener is only attached when a number exists, so an empty number leaves the
        // text with no click action.
        if ((telephone?.length ?: 0) > 0) {
            phoneNumber.setOnClickListener(View.OnClickListener {
                // The number gets the tel: scheme, so "123" becomes "tel:123". ACTION_DIAL opens
                // the dialer with the number filled in, without placing the call.
                val phone = "tel:" + area?.contactTelephone
                val callIntent = Intent(Intent.ACTION_DIAL)
                callIntent.data = Uri.parse(phone)
                startActivity(callIntent)
            })
        }
    }

    companion object {
        fun getCallingIntent(context: Context) : Intent {
            return Intent(context, ContactUsActivity::class.java)
        }
    }

}
