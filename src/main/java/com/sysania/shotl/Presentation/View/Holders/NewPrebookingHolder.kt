/*
 * Holder for one upcoming booking card. render takes a NewPrebooking and writes the date and
 * addresses, a passenger label, a wheelchair row and an optional requested-hour row. It then shows
 * the confirmed pickup hour in the primary colour when the booking is available, or a "not
 * available" label in light red. All dates and hours are formatted in the booking's own timezone.
 * Each branch sets every view it controls, so a recycled holder shows none of the previous
 * booking's state. The adapter reads the public delete icon to attach its own click handling, and
 * uses layoutId to inflate the row.
 */
package com.sysania.shotl.Presentation.View.Holders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sysania.shotl.Domain.Model.Entities.NewPrebooking
import com.sysania.shotl.R
import com.sysania.shotl.Utils.DateConverter
import com.sysania.shotl.Utils.DrawableManagement
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility

import java.text.DateFormat

class NewPrebookingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val TAG = NewPrebookingHolder::class.java.simpleName
    private var date: TextView?
    private var startAddr: TextView?
    private var endAddr: TextView?
    private var passengers: TextView?
    private var requestedPickup: TextView?
    private var confirmedPickup: TextView?
    private var confirmedClock: ImageView?
    private var layoutWheelchair: LinearLayout?
    private var layoutRequestedHour: LinearLayout?
    var delete: ImageView? = null


    init {
        date = itemView.findViewById<TextView>(R.id.holder_prebooking_date)
        startAddr = itemView.findViewById<TextView>(R.id.holder_prebooking_pickup)
        endAddr = itemView.findViewById<TextView>(R.id.holder_prebooking_dropoff)
        passengers = itemView.findViewById<TextView>(R.id.holder_prebooking_passengers)
        requestedPickup = itemView.findViewById<TextView>(R.id.holder_prebooking_requested_hour)
        confirmedPickup = itemView.findViewById<TextView>(R.id.holder_prebooking_confirmed_hour)
        confirmedClock = itemView.findViewById<ImageView>(R.id.holder_prebooking_clock_confirmed)
        layoutWheelchair = itemView.findViewById<LinearLayout>(R.id.layout_holder_wheelchair)
        layoutRequestedHour = itemView.findViewById<LinearLayout>(R.id.layout_holder_requested_hour)
        delete = itemView.findViewById<ImageView>(R.id.holder_prebooking_delete)
    }


    fun render(context: Context, newPrebooking: NewPrebooking) {
        // The locale is left to the converter's default
        val textDate = DateConverter.getDateByTimestampAndDateFormatAndLocaleAndTimezone(newPrebooking.pickupTimeOffered, DateFormat.FULL, timezone = newPrebooking.timezone)
        date?.text = textDate.capitalize()


        startAddr?.text = newPrebooking.start.addr

        endAddr?.text = newPrebooking.end.addr

        // Only exactly 1 uses the singular string; any other count, 0 included, is shown as the
        // number plus the plural word, so 3 becomes "3 " followed by the passengers string.
        if (newPrebooking.passengers == 1) {
            passengers?.text = context.getString(R.string.one_passenger)
        } else {
            val textPassengers = newPrebooking.passengers.toString() + " " + context.getString(R.string.passengers)
            passengers?.text = textPassengers
        }


        if (newPrebooking.wheelchair) {
            // The !! throws if the layout has no wheelchair row.
            setVisibility(layoutWheelchair!!, UIVisibility.Show)
        } else {
            setVisibility(layoutWheelchair!!, UIVisibility.Hide)
        }

        // A requested time of 0 or less counts as none, and the row is hidden. A positive
        // timestamp is shown as HH:mm inside the time_requested string.
        if (newPrebooking.pickupTimeRequested > 0) {
            setVisibility(layoutRequestedHour!!, UIVisibility.Show)
            val pickupRequested = DateConverter.getDateByTimestampAndFormatAndTimezone(newPrebooking.pickupTimeRequested, "HH:mm", newPrebooking.timezone)
            requestedPickup?.text = context.getString(R.string.time_requested, pickupRequested)
        } else {
            setVisibility(layoutRequestedHour!!, UIVisibility.Hide)
        }

        // An available booking shows its offered pickup hour in the primary colour and swaps the
        // clock icon to the confirmed drawable tinted to match.
        if (newPrebooking.isAvailable) {
            val confirmed = DateConverter.getDateByTimestampAndFormatAndTimezone(newPrebooking.pickupTimeOffered, "HH:mm", newPrebooking.timezone)
            confirmedPickup?.text = context.getString(R.string.pickup_time, confirmed)


            confirmedPickup?.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary))

            DrawableManagement.setImageDrawable(context, confirmedClock, R.drawable.clock_confirmed, R.color.colorPrimary)

        } else {
            // An unavailable booking shows no hour, only the not_available text and a clock icon
            // in the same light red.
            confirmedPickup?.text = context.getString(R.string.not_available)
            confirmedPickup?.setTextColor(ContextCompat.getColor(context, R.color.sh_red_light))

            DrawableManagement.setImageDrawable(context, confirmedClock, R.drawable.clock_not_available, R.color.sh_red_light)
        }
    }

    companion object{

        val layoutId: Int
            get() = R.layout.item_new_prebooking
    }
}
