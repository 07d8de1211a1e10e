/*
 * Holder for one day cell in a prebooking calendar row. It shows the weekday name and day of
 * month, then chooses one of three looks. A marked day gets a white number and the mark icon. A
 * prebooked day gets a white number and the prebooked icon. Any other day gets a blue-gray number
 * and no icon. The adapter reads the public views and layoutId to build and style the cell.
 */
package com.sysania.shotl.Presentation.View.Holders

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.sysania.shotl.Domain.Model.Entities.NewPrebookingDay
import com.sysania.shotl.R
import com.sysania.shotl.Utils.StringManagement

class DayPrebookingHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val TAG = DayPrebookingHolder::class.java.simpleName
    private var dayName: TextView?
    var dayNumber: TextView? = null
    var dayMark: ImageView? = null
    var dayPrebooked: ImageView? = null
    var holder: LinearLayout? = null


    init {
        holder = itemView.findViewById<LinearLayout>(R.id.holder_prebooking_day)
        dayName = itemView.findViewById<TextView>(R.id.holder_prebooking_day_name)
        dayNumber = itemView.findViewById<TextView>(R.id.holder_prebooking_day_number)
        dayMark = itemView.findViewById<ImageView>(R.id.holder_day_marked)
        dayPrebooked = itemView.findViewById<ImageView>(R.id.holder_day_prebooked)
    }

    fun render(context: Context, day: NewPrebookingDay) {
        if (dayName != null) {
            // The weekday is capitalised and then passed through StringManagement.removePoints
            // before it is shown.
            dayName?.text = StringManagement.removePoints(day.dayOfWeek.capitalize())

        }
        if (dayNumber != null) {
            dayNumber?.text = day.dayOfMonth
        }

        // Marked wins over prebooked: if both flags are true, only the mark icon shows.
        if (day.isMarked) {
            dayNumber?.setTextColor(ContextCompat.getColor(context, R.color.white))
            dayMark?.visibility = View.VISIBLE
            dayPrebooked?.visibility = View.GONE
        } else if (day.isPrebooked) {
            dayNumber?.setTextColor(ContextCompat.getColor(context, R.color.white))
            dayMark?.visibility = View.GONE
            dayPrebooked?.visibility = View.VISIBLE

        } else {
            // Each branch sets the colour and both icons, so a recycled cell never keeps the state
            // of the day it showed before.
            dayNumber?.setTextColor(ContextCompat.getColor(context, R.color.sh_blue_gray))
            dayMark?.visibility = View.GONE
            dayPrebooked?.visibility = View.GONE
        }
    }

    companion object {

        val layoutId: Int
            get() = R.layout.item_day_prebooking
    }
}
