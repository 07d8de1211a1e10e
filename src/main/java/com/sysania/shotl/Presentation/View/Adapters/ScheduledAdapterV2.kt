/*
 * RecyclerView adapter that lists prebookings, drawing each row with NewPrebookingHolder and
 * wiring its delete icon to a yes/no dialog. Confirming the dialog passes the booking to the
 * hosting activity's cancelBooking. The context is cast to ScheduledActivityV2 both there and when
 * switching the "no prebookings" message, so the adapter only works inside that activity.
 * setPrebookings replaces the data and refreshes the empty message. removePrevookingHolder then
 * drops single entries from that same list.
 */
package com.sysania.shotl.Presentation.View.Adapters

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import com.sysania.shotl.Domain.Model.Entities.NewPrebooking
import com.sysania.shotl.Presentation.View.Activities.ScheduledActivityV2
import com.sysania.shotl.Presentation.View.Holders.NewPrebookingHolder
import com.sysania.shotl.R

class ScheduledAdapterV2(private val context: Context) : RecyclerView.Adapter<NewPrebookingHolder>() {
    private val TAG = ScheduledAdapterV2::class.java.simpleName
    private var prebookings = mutableListOf<NewPrebooking>()
    private var holders = mutableListOf<NewPrebookingHolder>()

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): NewPrebookingHolder {
        val itemView = LayoutInflater.from(parent.context).inflate(NewPrebookingHolder.layoutId, parent, false)
        return NewPrebookingHolder(itemView)
    }

    /**
     * Binding sets a fresh click listener, so a recycled holder deletes the booking at its new
     * position rather than the one it showed before.
     */
    override fun onBindViewHolder(@NonNull holder: NewPrebookingHolder, position: Int) {
        val prebooking = prebookings[position]
        holder.render(context, prebooking)
        holders.add(holder)
        holder.delete?.setOnClickListener(
                object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        showPopUpDelete(prebooking)
                    }

                }
        )
    }

    override fun getItemCount(): Int {
        return prebookings.size
    }

    fun setPrebookings(prebookingList: MutableList<NewPrebooking>) {
        // The caller's list is kept by reference, not copied, so later removals here also change
        // the caller's list.
        prebookings = prebookingList
        notifyDataSetChanged()
        checkEmptyMsgVisibility()
    }

    private fun showPopUpDelete(prebooking: NewPrebooking) {
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.popup_delete_booking)
        // The cast throws if the dialog layout has no view with this id.
        val yesView = dialog.findViewById<View>(R.id.btnYes) as TextView
        val noView = dialog.findViewById<View>(R.id.btnNo) as TextView

        yesView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // The adapter is hosted by ScheduledActivityV2, which performs the cancellation
                (context as ScheduledActivityV2).cancelBooking(prebooking)
                dialog.dismiss()
            }
        })
        noView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }

    fun removePrevookingHolder(newPrebooking: NewPrebooking) {
        // Removal matches by equals; if nothing matches, the list is unchanged but the whole list
        // is still redrawn.
        prebookings.remove(newPrebooking)
        notifyDataSetChanged()
    }

    fun checkEmptyMsgVisibility() {
        // Throws ClassCastException when the adapter was built with a context other than
        // ScheduledActivityV2.
        if (prebookings.isEmpty()) {
            (context as ScheduledActivityV2).showMsgNoPrebookings()
        } else {
            (context as ScheduledActivityV2).hideMsgNoPrebookings()
        }
    }

}
