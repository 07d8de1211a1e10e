/*
 * Lists the days a prebooking can be made for and keeps one selected day. Tapping a day marks it
 * and redraws the list. It then asks the hosting RequestPrebookingActivity to load that day's
 * hours and refresh its add-booking button text. markPrebookedDays separately flags the days whose
 * longDay appears in a given list of strings.
 */
package com.sysania.shotl.Presentation.View.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sysania.shotl.Domain.Model.Entities.NewPrebookingDay
import com.sysania.shotl.Presentation.View.Activities.RequestPrebookingActivity
import com.sysania.shotl.Presentation.View.Holders.DayPrebookingHolder

/**
 * The context must be a RequestPrebookingActivity, because the click handler casts it to one.
 */
class DaysPrebookingAdapter(private val context: Context) : RecyclerView.Adapter<DayPrebookingHolder>() {
    private val TAG = DaysPrebookingAdapter::class.java.simpleName

    private var days = emptyList<NewPrebookingDay>()

    private val holders = mutableListOf<DayPrebookingHolder>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DayPrebookingHolder {
        val view = LayoutInflater.from(parent.context).inflate(DayPrebookingHolder.layoutId, parent, false)

        // No-op; day clicks are handled in onBindViewHolder
        view.setOnClickListener { }
        return DayPrebookingHolder(view)
    }

    override fun onBindViewHolder(holder: DayPrebookingHolder, position: Int) {
        val day = days[position]
        holder.render(context, day)
        holders.add(holder)

        // The position is captured at bind time, so a tap marks the row's position from its last
        // bind.
        holder.holder?.setOnClickListener {
            markDay(position)
            notifyDataSetChanged()
            (context as RequestPrebookingActivity).findHoursByDay(day)
            (context as RequestPrebookingActivity).setTextButtonAddBooking()
        }
    }

    override fun getItemCount(): Int = days.size

    fun setDays(daysList: List<NewPrebookingDay>) {
        // The list is kept by reference, so markDay and markPrebookedDays change flags on the
        // caller's own entities.
        this.days = daysList
        notifyDataSetChanged()
    }

    /**
     * Sets isMarked on every day so that only the tapped one is true. For example, position 2 in a
     * list of 4 gives false, false, true, false.
     */
    private fun markDay(position: Int) {
        for(index in 0 until days.size) {
            days[index].isMarked = (index == position)
        }
        notifyDataSetChanged()
    }

    /**
     * A day is flagged when its longDay equals any string in the list. An empty list clears the
     * flag on every day.
     */
    fun markPrebookedDays(daysPrebookeds: List<String>) {
        for (index in 0 until days.size) {
            var toEnable = false
            for (auxIndex in 0 until daysPrebookeds.size) {
                if (days[index].longDay == daysPrebookeds[auxIndex]) {
                    toEnable = true
                }
            }
            days[index].isPrebooked = toEnable
        }
        notifyDataSetChanged()
    }
}
