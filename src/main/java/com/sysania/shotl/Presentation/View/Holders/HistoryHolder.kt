/*
 * Holder for one trip in the history list. It fills five text views: the full date in the app's
 * locale, origin, destination, the hour and the duration in minutes. The date and hour are
 * formatted in the trip's own timezone rather than the device's.
 */
package com.sysania.shotl.Presentation.View.Holders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sysania.shotl.Domain.Model.Entities.History
import com.sysania.shotl.R
import com.sysania.shotl.ShotlApplication
import com.sysania.shotl.Utils.DateConverter
import com.sysania.shotl.Utils.Info

import java.text.DateFormat

class HistoryHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val TAG = HistoryHolder::class.java.simpleName
    private var mDay: TextView?
    private var origin: TextView?
    private var destination: TextView?
    private var hour: TextView?
    private var duration: TextView?

    init {
        mDay = itemView.findViewById<TextView>(R.id.holder_history_day)
        origin = itemView.findViewById<TextView>(R.id.holder_history_origin)
        destination = itemView.findViewById<TextView>(R.id.holder_history_destination)
        hour = itemView.findViewById<TextView>(R.id.holder_history_hour)
        duration = itemView.findViewById<TextView>(R.id.holder_history_duration)
    }


    fun render(history: History) {

        // DateFormat.FULL gives the long style, weekday included, in the locale from
        // Info.Internationalization.
        val dMap = DateConverter.getDateByTimestampAndDateFormatAndLocaleAndTimezone(history.date, DateFormat.FULL, Info.Internationalization().locale, history.timezone)

        // The !! throws if the inflated layout lacks any of the bound view ids.
        mDay!!.text = dMap.capitalize()
        origin!!.text = history.origin
        destination!!.text = history.destination
        // The hour uses a 24-hour pattern, so 2:05 pm in the trip's timezone shows as 14:05.
        hour!!.text = DateConverter.getDateByTimestampAndFormatAndTimezone(history.date, "HH:mm", history.timezone)
        // A duration of 25 becomes "25 " followed by the min string; the global app context must
        // already be set, or !! throws.
        duration!!.text = history.duration.toString() + " " + ShotlApplication.appContext!!.resources.getString(R.string.min)

    }

    companion object {

        val layoutId: Int
            get() = R.layout.item_history
    }
}
