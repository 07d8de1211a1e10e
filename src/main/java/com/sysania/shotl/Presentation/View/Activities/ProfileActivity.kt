/*
 * Shows a profile taken from the presenter and lets the user edit the name, email, picture and a
 * wheelchair flag, then sends edits back through presenter.updateProfile. onCreate attaches the
 * view and wires the listeners, and each onStart refills the fields through printProfile, which
 * also records oldName and oldEmail as the baseline that validateForm compares against. A picked
 * image is kept as a Base64 string, and the presenter answers through the View callbacks for
 * progress, the success popup and the wheelchair state. The view is attached in onCreate and
 * detached in onDestroy, so every presenter call happens between those two.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Base64
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IProfile
import com.sysania.shotl.R
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.DrawableManagement
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility
import com.squareup.picasso.Picasso
import com.vansuita.pickimage.IPickResult
import com.vansuita.pickimage.PickImageDialog
import com.vansuita.pickimage.PickSetup
import de.hdodenhof.circleimageview.CircleImageView
import java.io.ByteArrayOutputStream
import kotterknife.bindView

class ProfileActivity : BaseActivity(), IProfile.View, IPickResult.IPickResultBitmap {
    private val TAG = ProfileActivity::class.java.simpleName

    private val activityView: RelativeLayout by bindView(R.id.activity_profile)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val mTextFullName: TextView by bindView(R.id.textFullName)
    private val mTextPhone: TextView by bindView(R.id.textPhone)
    private val mImage: CircleImageView by bindView(R.id.profile_image)
    private val mbtnEditImage: ImageButton by bindView(R.id.btnEditImage)
    private val mFullName: EditText by bindView(R.id.profileFullName)
    private val mEmail: EditText by bindView(R.id.profileEmail)
    private val mChangePassword: TextView by bindView(R.id.profileChangePassword)
    private val mBtnUpdate: Button by bindView(R.id.btnUpdate)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)
    private val relativeWheelchair: RelativeLayout by bindView(R.id.relative_wheelchair)
    private val imgWheelchair: ImageView by bindView(R.id.img_wheelchair)
    private val btnWheelchair: ImageView by bindView(R.id.btn_wheelchair)

    /**
     * Created when the activity is constructed, but it may only be used once attachView has run in
     * onCreate.
     */
    private var presenter: IProfile.Presenter = DependencyProvider.provideProfilePresenter()
    private var oldName = ""
    private var oldEmail = ""
    /**
     * Stays empty until an image is picked and is never cleared afterwards, so every later update,
     * including the wheelchair toggle, sends the last picked picture again.
     */
    private var imageBase64 = ""
    /**
     * Follows the button's shown state; both the toggle and the presenter's activate and
     * deactivate callbacks write it.
     */
    private var wheelchairActivated = false
    private var wheelchairChanged = false
    private var imageChanged = false

    override fun getLayoutID(): Int {
        return R.layout.activity_profile
    }

    override fun getActivityView(): View {
        return activityView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onStart, because printProfile there queries the presenter.
        presenter.attachView(this, this)
        setToolbar()
        setListeners()
        if (!Config.WHEELCHAIR_ENABLED)
            hideWheelchair()
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        setTitle(R.string.profile)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.toolbar_text_color))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setListeners() {
        toolbar.setNavigationOnClickListener { finish() }

        mbtnEditImage.setOnClickListener {
            PickImageDialog.on(this, PickSetup())
        }

        mChangePassword.setOnClickListener { goToChangePassword() }

        mBtnUpdate.setOnClickListener {
            if (validateForm()) {
                val fullName = mFullName.text.toString()
                val email = mEmail.text.toString()
                presenter.updateProfile(fullName, email, imageBase64)
            }
        }
        // This path skips validateForm, so it submits even empty fields and leaves the oldName and
        // oldEmail baseline unchanged.
        btnWheelchair.setOnClickListener {
            wheelchairChanged = true
            // The icons update at once, before the presenter hears of the change, so the UI does
            // not wait on the request.
            wheelchairActivated = !wheelchairActivated
            if (wheelchairActivated)
                activateWheelchair()
            else
                deactivateWheelchair()

            presenter.setWheelchair(wheelchairActivated)
            val fullName = mFullName.text.toString()
            val email = mEmail.text.toString()
            presenter.updateProfile(fullName, email, imageBase64)
        }
    }

    // Returns false when a field is empty or when nothing has changed since the last update
    private fun validateForm(): Boolean {
        var valid = true
        // When both fields are empty, the email check runs last, so the snackbar names only the
        // email.
        var lastFieldInvalid: String = ""

        if (mFullName.text.isEmpty()) {
            valid = false
            lastFieldInvalid = getString(R.string.full_name)
        }
        if (mEmail.text.isEmpty()) {
            valid = false
            lastFieldInvalid = getString(R.string.email)
        }
        if (!valid) {
            showSnackbar(getString(R.string.invalid_input, lastFieldInvalid))
        } else {
            // The baseline moves to the submitted values before the request is made, so pressing
            // update again with the same text and picture returns false. wheelchairChanged is set
            // only by the toggle and stays true afterwards, so once toggled, every non-empty submit
            // passes here.
            if ((mFullName.text.toString() != oldName || mEmail.text.toString() != oldEmail) || wheelchairChanged || imageChanged) {
                oldName = mFullName.text.toString()
                oldEmail = mEmail.text.toString()
                imageChanged = false
            } else {
                return false
            }
        }
        // Only the all-fields-filled branch reaches this point with valid still true.
        return valid
    }

    /**
     * This runs each time the activity comes back to the foreground, so text typed but not
     * submitted is replaced by the stored profile.
     */
    override fun onStart() {
        super.onStart()
        printProfile()
    }

    private fun printProfile() {
        val user = presenter.getProfile()
        // With no user, both baselines become empty strings, and a submit with any non-empty text
        // then counts as changed.
        oldName = user?.fullname ?: ""
        oldEmail = user?.email ?: ""

        mTextFullName.text = oldName
        mFullName.setText(oldName)

        // With no avatar URL, the image view keeps what it already shows, for example a picture
        // picked earlier that has not been sent.
        if (user != null && user.avatar_url != null && user.avatar_url!!.isNotEmpty()) {
            val photoURL = user.avatar_url
            Picasso.with(this)
                    .load(photoURL)
                    .into(mImage)
        }

        mEmail.setText(oldEmail)
        val phone = user?.phone ?: ""
        mTextPhone.text = phone
        if (Config.WHEELCHAIR_ENABLED)
            // The presenter decides the state and calls activateWheelchair or
            // deactivateWheelchair, which also resets wheelchairActivated.
            presenter.checkActivationWheelchairByProfile()
    }

    private fun hideWheelchair() {
        setVisibility(relativeWheelchair, UIVisibility.Hide)
    }

    override fun activateWheelchair() {
        wheelchairActivated = true
        btnWheelchair.setImageResource(R.drawable.button_round_on)
        // The "on" icon is tinted with the primary colour through DrawableManagement, while the
        // "off" icon below is set untinted.
        DrawableManagement.setImageDrawable(this,
                imgWheelchair,
                R.drawable.mini_wheelchair_on,
                R.color.colorPrimary)
    }

    override fun deactivateWheelchair() {
        wheelchairActivated = false
        btnWheelchair.setImageResource(R.drawable.button_round_off)
        imgWheelchair.setImageResource(R.drawable.mini_wheelchair_off)
    }

    override fun onPickImageResult(bitmap: Bitmap) {
        // Clearing the URI first stops a URI set earlier from being shown in place of the new
        // bitmap.
        mImage.setImageURI(null)
        mImage.setImageBitmap(bitmap)
        val bos = ByteArrayOutputStream()
        // Quality 100 keeps full JPEG quality, so the Base64 string grows with the image size.
        // Base64.DEFAULT wraps the output with line breaks.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos)
        val imageByte = bos.toByteArray()
        imageBase64 = Base64.encodeToString(imageByte, Base64.DEFAULT)
        // This lets validateForm accept a submit whose text is unchanged. validateForm clears it
        // again on a passing submit.
        imageChanged = true
    }

    override fun showProgressBar() {
        setVisibility(progressBar, UIVisibility.Show)
    }

    override fun hideProgressBar() {
        setVisibility(progressBar, UIVisibility.Hide)
    }

    override fun showPopupSuccessfully() {
        AlertDialog.Builder(this, R.style.myDialog)
                .setTitle(R.string.profile_updated_successfully)
                .setNeutralButton(R.string.accept) { _, _ ->
                    printProfile()
                }
                .create()
                .show()
    }

    override fun onDestroy() {
        // The view is detached before the base class tears down, so callbacks do not reach a
        // destroyed activity.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Back closes the screen directly, the same as the toolbar's navigation button.
        finish()
    }

    companion object {

        /**
         * The intent carries no extras, because the screen loads all of its data from the
         * presenter.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ProfileActivity::class.java)
        }
    }

}
