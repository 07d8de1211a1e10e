/*
 * Shows a horizontal strip of fifteen days starting today and lets the user pick an hour on one
 * day, add that ride to a cart, and then request every ride in the cart. The activity is a passive
 * view. onCreate attaches it to the presenter, builds the days and asks for today's hours. The
 * presenter then calls back setHours, setValueHours, the show methods and the cart methods to
 * decide what is visible. Hours appear in a NumberPicker above Lollipop and in a Spinner
 * otherwise, and setHours, setValueHours, showHours and the add button each branch on that same
 * SDK check.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sysania.shotl.Domain.Model.Entities.NewPrebookingDay
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IRequestPrebooking
import com.sysania.shotl.Presentation.Presenter.RequestPrebookingPresenter
import com.sysania.shotl.Presentation.View.Adapters.DaysPrebookingAdapter
import com.sysania.shotl.R
import com.sysania.shotl.Utils.DateConverter
import com.sysania.shotl.Utils.DrawableManagement
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.SHDate
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility
import kotterknife.bindView
import java.util.ArrayList

class RequestPrebookingActivity : BaseActivity(), IRequestPrebooking.View {

    private val TAG = RequestPrebookingActivity::class.java.simpleName

    companion object {
        /**
         * The Intent carries no extras, because the screen builds its days from the current time
         * and the user area's timezone rather than from the caller.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, RequestPrebookingActivity::class.java)
        }
    }

    private val activityViewLayout: RelativeLayout by bindView(R.id.activity_prebooking)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)
    private val rvDays: RecyclerView by bindView(R.id.rv_days_prebooking)

    private val picker: NumberPicker by bindView(R.id.numberPicker)
    private val layoutPicker: LinearLayout by bindView(R.id.linear_number_picker)

    private val layoutSpinner: LinearLayout by bindView(R.id.linear_spinner)
    private val spinnerHours: Spinner by bindView(R.id.sp_hours)

    private val imgAddBooking: ImageView by bindView(R.id.img_add_booking)

    private val btnAddService: Button by bindView(R.id.btn_add_service)
    private val layoutPrebookingHours: LinearLayout by bindView(R.id.layout_prebooking_hours)
    private val layoutPrebookingAlreadyDone: LinearLayout by bindView(R.id.layout_prebooking_already_done)
    private val layoutPrebookingNotAvailable: LinearLayout by bindView(R.id.layout_prebooking_not_available)
    private val hourSelected: TextView by bindView(R.id.hour_selected)
    private val request: Button by bindView(R.id.btnRequest)
    private val numberPrebookings: TextView by bindView(R.id.txt_number_prebookings)
    private val txtAddBooking: TextView by bindView(R.id.txt_add_booking)
    private val layoutShoppingCart: RelativeLayout by bindView(R.id.layout_shopping_cart)
    private val editHour: Button by bindView(R.id.btn_edit_hour)

    private val adapter = DaysPrebookingAdapter(this)

    private val presenter = DependencyProvider.provideRequestPrebookingPresenter()
    /**
     * The selected hour index used only on the Spinner path, where onItemSelected updates it. On
     * newer SDKs the add button reads picker.value instead. It starts at 0, which is the first
     * hour.
     */
    private var hourPositionSelected = 0

    /**
     * Read once when the activity is constructed. It is null when UCUser has no area, and that
     * null is passed to every DateConverter call in setDays.
     */
    private val timezone = UCUser.area?.timezone

    override fun getActivityView(): View {
        return activityViewLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attaching has to come before setDays, because setDays ends in findHoursByDay, which
        // calls the presenter straight away.
        presenter.attachView(this, this, this)

        setToolbar()
        setAdapter()
        setDays()
        setListeners()

        DrawableManagement.setImageDrawable(this, imgAddBooking, R.drawable.mini_icon_add_salmon,
                R.color.colorPrimary)
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // The empty title keeps the activity label out of the toolbar, leaving the up arrow that
        // setListeners routes to onBackPressed.
        this.title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setAdapter() {
        val layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,
                false)
        rvDays.layoutManager = layoutManager
        rvDays.adapter = adapter
    }

    private fun setDays() {
        val daysPrebookings = ArrayList<NewPrebookingDay>()
        val timestamp = SHDate.getNowInTimestamp()

        // Today gets id 1 and is the only day built with the first boolean set to true. Each day
        // stores the day of month ("dd"), a "yyyyMMdd" key and the short weekday ("EE"), all in
        // the area timezone. Its hour list starts empty.
        val day = NewPrebookingDay(1, DateConverter.getDateByTimestampAndFormatAndTimezone(timestamp,
                "dd", timezone),
                DateConverter.getDateByTimestampAndFormatAndTimezone(timestamp, "yyyyMMdd", timezone),
                DateConverter.getDateByTimestampAndFormatAndTimezone(timestamp, "EE", timezone),
                ArrayList(), true, false, false, true)
        daysPrebookings.add(day)

        // Today plus the next 14 days, one day (86400 s) apart
        for (i in 1 until 15) {
            val newTimestamp = timestamp + (86400 * i)
            // Ids run from 2 to 15, so each id is its list position plus one. The last timestamp
            // is 14 × 86400 = 1,209,600 s after now.
            daysPrebookings.add(NewPrebookingDay(i + 1, DateConverter.getDateByTimestampAndFormatAndTimezone(
                    newTimestamp, "dd", timezone), DateConverter.getDateByTimestampAndFormatAndTimezone
            (newTimestamp, "yyyyMMdd", timezone), DateConverter.getDateByTimestampAndFormatAndTimezone(
                    newTimestamp, "EE", timezone), ArrayList(), false, false, false, true))
        }
        adapter.setDays(daysPrebookings)
        // Only today's hours are requested here. Other days are loaded when findHoursByDay is
        // called with them.
        findHoursByDay(day)
    }

    fun findHoursByDay(newPrebookingDay: NewPrebookingDay) {
        // All three state panels are hidden before the request, so the previous day's hours or
        // status stay hidden while the presenter answers.
        hideAllLayouts()
        presenter.getTimeRangesByDay(newPrebookingDay)
    }

    override fun setHours(prebookingDay: NewPrebookingDay) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            try {
                // The array is first filled with index strings only to give it the right size. The
                // loop below then overwrites every entry with the hour label.
                val array = Array(prebookingDay.hours.size, { i -> i.toString() })

                for (i in 0 until prebookingDay.hours.size) array[i] = prebookingDay.hours[i]

                val length = if (!prebookingDay.hours.isEmpty()) prebookingDay.hours.size else 0

                if (length > 0) {
                    // maxValue is reset to 0 before displayedValues is assigned, because
                    // NumberPicker rejects an array shorter than the current range. For example,
                    // if the previous day had 10 hours (max 9) and the new day has 4, assigning
                    // the array directly would throw. Resetting first lets max then become 3.
                    picker.minValue = 0
                    picker.maxValue = 0
                    picker.wrapSelectorWheel = false
                    picker.displayedValues = array
                    picker.maxValue = length - 1
                    setDividerColor(picker, Color.LTGRAY)
                } else goToLoading()

            } catch (e: Exception) {
                Log.getStackTraceString(e)
            }

        } else {
            // The Spinner path wraps the hour list directly and has no empty-list branch, so an
            // empty list simply yields an empty Spinner.
            val dataAdapter = ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item,
                    prebookingDay.hours)

            dataAdapter.setDropDownViewResource(android.R.layout.simple_dropdown_item_1line)
            spinnerHours.adapter = dataAdapter
            spinnerHours.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(adapterView: AdapterView<*>, view: View?, position: Int, id: Long) {
                    Log.d(TAG, "SELECTED1: " + adapterView.selectedItem)
                    Log.d(TAG, "SELECTED2: " + position)
                    hourPositionSelected = position
                }

                override fun onNothingSelected(adapterView: AdapterView<*>) {
                    Log.d(TAG, "NOTHING SELECTED: " + adapterView.selectedItem)
                }
            }
        }
    }

    // NumberPicker has no public API for the divider, so its private drawable field is replaced via reflection
    private fun setDividerColor(picker: NumberPicker, color: Int) {
        NumberPicker::class.java.declaredFields
                .firstOrNull { field -> field.name == "mSelectionDivider" }
                ?.apply {
                    isAccessible = true
                    try {
                        set(picker, ColorDrawable(color))
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
    }

    override fun setValueHours(hourToSelect: Int) {
        // On older SDKs this does nothing, so the Spinner keeps its current selection.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) picker.value = hourToSelect
    }

    private fun setListeners() {
        toolbar.setNavigationOnClickListener { onBackPressed() }
        request.setOnClickListener { nextScreen() }
        layoutShoppingCart.setOnClickListener { nextScreen() }
        btnAddService.setOnClickListener {
            // The value passed to saveService is an index into the current day's hour list, not an
            // hour.
            val hourSelectedPosition = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)
                picker.value
            else hourPositionSelected
            presenter.saveService(hourSelectedPosition)
            // Resets the label to book_ride, undoing the save label that editHour sets.
            setTextButtonAddBooking()
        }
        editHour.setOnClickListener {
            presenter.editPrebooking()
            // Edit mode is signalled only by this label. The next press of btnAddService saves
            // through saveService and restores the label.
            txtAddBooking.text = getString(R.string.save)
        }
    }

    /**
     * Both the request button and the cart layout lead to the same presenter request.
     */
    private fun nextScreen() = presenter.requestPrebookings()

    override fun setTextButtonAddBooking() {
        txtAddBooking.text = getString(R.string.book_ride)
    }

    override fun showHours() {
        setVisibility(layoutPrebookingHours, UIVisibility.Show)

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            setVisibility(layoutPicker, UIVisibility.Show)
            setVisibility(layoutSpinner, UIVisibility.Hide)
        } else {
            setVisibility(layoutPicker, UIVisibility.Hide)
            setVisibility(layoutSpinner, UIVisibility.Show)
        }

        setVisibility(layoutPrebookingAlreadyDone, UIVisibility.Hide)
        setVisibility(layoutPrebookingNotAvailable, UIVisibility.Hide)
    }

    override fun showBookingAlreadyDone(hour: String) {
        // The picker is reset even on older SDKs, where it is hidden.
        picker.value = 0
        hourSelected.text = hour

        setVisibility(layoutPrebookingHours, UIVisibility.Hide)
        setVisibility(layoutPrebookingAlreadyDone, UIVisibility.Show)
        setVisibility(layoutPrebookingNotAvailable, UIVisibility.Hide)
    }

    override fun showBookingNotAvailable() {
        // Resets the picker so that no stale index from another day carries over.
        picker.value = 0

        setVisibility(layoutPrebookingHours, UIVisibility.Hide)
        setVisibility(layoutPrebookingAlreadyDone, UIVisibility.Hide)
        setVisibility(layoutPrebookingNotAvailable, UIVisibility.Show)
    }

    private fun hideAllLayouts() {
        setVisibility(layoutPrebookingHours, UIVisibility.Hide)
        setVisibility(layoutPrebookingAlreadyDone, UIVisibility.Hide)
        setVisibility(layoutPrebookingNotAvailable, UIVisibility.Hide)
    }

    override fun hideShoppingCar() {
        setVisibility(layoutShoppingCart, UIVisibility.Hide)
        // An empty cart dims and disables the request button. showShoppingCar restores it.
        request.alpha = 0.5f
        request.isEnabled = false
    }

    override fun showShoppingCar(number: Int) {
        setVisibility(layoutShoppingCart, UIVisibility.Show)
        // Shows the cart count the presenter passes in.
        numberPrebookings.text = number.toString()
        request.alpha = 1f
        request.isEnabled = true
    }

    override fun markDaysRequesteds(days: List<String>) {
        adapter.markPrebookedDays(days)
    }

    override fun showProgressBar() {
        setVisibility(progressBar, UIVisibility.Show)
    }

    override fun hideProgressBar() {
        setVisibility(progressBar, UIVisibility.Hide)
    }

    override fun onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling into views that are
        // being torn down.
        presenter.detachView()
        super.onDestroy()
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The toolbar's up arrow also goes through here, so both ways back call finishBooking
        // after the default back handling.
        presenter.finishBooking()
    }

    override fun getLayoutID(): Int = R.layout.activity_prebooking
}
