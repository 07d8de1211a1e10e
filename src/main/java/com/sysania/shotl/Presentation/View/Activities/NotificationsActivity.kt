/*
 * Shows five switches for push notification preferences and saves each toggle back to the user use
 * case before passing it to the presenter. The preference object is read once from UCUser when the
 * activity is built. onCreate attaches the presenter, fills the switches from that object, and
 * only then installs the change listeners. Every listener follows the same steps: change one flag
 * on the shared object, assign it back to UCUser.pushNotifications, and call
 * presenter.checkNotifications when the object is non-null. onDestroy detaches the presenter.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.Switch

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.sysania.shotl.R
import com.sysania.shotl.Domain.Model.Entities.PushNotifications
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.INotifications
import com.sysania.shotl.Utils.Log

import kotterknife.bindView

class NotificationsActivity : BaseActivity(), INotifications.View {

    /**
     * Tag used for the Log.e call in setSwitchs.
     */
    private val TAG = NotificationsActivity::class.java.simpleName

    /**
     * kotterknife bindView looks the view up by id lazily, on first access, so these fields can
     * only be read after setContentView has run.
     */
    private val activityView: RelativeLayout by bindView(R.id.activity_notifications)
    private val toolbar: Toolbar by bindView(R.id.toolbar)

    private val arrived: Switch by bindView(R.id.switch_arrived)
    private val arriveSoon: Switch by bindView(R.id.switch_arrive_soon)
    private val noShow: Switch by bindView(R.id.switch_no_show)
    private val nextToDropoff: Switch by bindView(R.id.switch_next_to_dropoff)
    private val bookingOnWay: Switch by bindView(R.id.switch_booking_on_way)

    private var presenter: INotifications.Presenter = DependencyProvider.provideNotificationsPresenter()
    /**
     * Read once when the activity is built, so later changes made elsewhere to
     * UCUser.pushNotifications are not seen while this screen is open.
     */
    private var pushNotifications: PushNotifications? = UCUser.pushNotifications

    override fun getActivityView(): View = activityView

    /*==========================================================================================
    BaseActivity Methods
    ==========================================================================================*/
    override fun getLayoutID(): Int = R.layout.activity_notifications


    /*==========================================================================================
    Lifecycle
    ==========================================================================================*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attached before any listener exists, so the presenter already has its view when the
        // first toggle calls checkNotifications.
        presenter.attachView(this, this)

        setToolbar()
        // Must run before setListeners: switches are filled while no listener is set, so showing
        // the stored values does not send them back to the presenter.
        setSwitchs()
        setListeners()
    }

    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter stops calling back into this view
        // before the activity is torn down.
        presenter.detachView()
        super.onDestroy()
    }

    /*==========================================================================================
    Custom Methods
    ==========================================================================================*/
    private fun setToolbar() {
        setSupportActionBar(toolbar)
        setTitle(R.string.notifications)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.toolbar_text_color))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Copies each stored flag onto its matching switch. When the object is null, the switches keep
     * their layout defaults and only an error is logged.
     */
    private fun setSwitchs() {
        if (pushNotifications != null) {
            arrived.isChecked = pushNotifications!!.isArrive
            arriveSoon.isChecked = pushNotifications!!.isArrivedSoon
            noShow.isChecked = pushNotifications!!.isNoShow
            nextToDropoff.isChecked = pushNotifications!!.isNextToDropoff
            bookingOnWay.isChecked = pushNotifications!!.isBookingOnWay
        } else {
            Log.e(TAG, "Ops, something went wrong when we get push notifications from SharedPreferences!")
        }
    }

    private fun setListeners() {
        // The toolbar up arrow closes this screen and returns to the caller.
        toolbar.setNavigationOnClickListener {
            finish()
        }

        // Every listener here works the same way. It changes one flag on the shared object and
        // writes the whole object back to UCUser, so all five switches persist in one place. The
        // presenter is called only when the object is non-null. For example, turning this switch
        // off sets isArrive to false and sends the full object to checkNotifications.
        arrived.setOnCheckedChangeListener { buttonView, isChecked ->
            pushNotifications?.isArrive = isChecked
            UCUser.pushNotifications = pushNotifications

            pushNotifications?.let {
                presenter.checkNotifications(it)
            }
        }

        arriveSoon.setOnCheckedChangeListener { buttonView, isChecked ->
            pushNotifications?.isArrivedSoon = isChecked
            UCUser.pushNotifications = pushNotifications

            pushNotifications?.let {
                presenter.checkNotifications(it)
            }
        }

        noShow.setOnCheckedChangeListener { buttonView, isChecked ->
            pushNotifications?.isNoShow = isChecked
            UCUser.pushNotifications = pushNotifications

            pushNotifications?.let {
                presenter.checkNotifications(it)
            }
        }

        nextToDropoff.setOnCheckedChangeListener { buttonView, isChecked ->
            pushNotifications?.isNextToDropoff = isChecked
            UCUser.pushNotifications = pushNotifications

            pushNotifications?.let {
                presenter.checkNotifications(it)
            }
        }

        bookingOnWay.setOnCheckedChangeListener { buttonView, isChecked ->
            pushNotifications?.isBookingOnWay = isChecked
            UCUser.pushNotifications = pushNotifications

            pushNotifications?.let {
                presenter.checkNotifications(it)
            }
        }
    }

    /*==========================================================================================
    Static Methods
    ==========================================================================================*/
    companion object {
        /**
         * Builds the explicit intent that callers use to open this screen.
         */
        fun getCallingIntent(context: Context): Intent = Intent(context, NotificationsActivity::class.java)
    }
}
