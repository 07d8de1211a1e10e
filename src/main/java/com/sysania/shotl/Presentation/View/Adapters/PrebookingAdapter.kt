/*
 * Lists NewPrebooking entries in a RecyclerView and lets the user delete one through a
 * confirmation dialog. Each bind renders the entry and reattaches the delete button's listener so
 * that it captures the prebooking at that position. Confirming removes the entry from the list and
 * redraws, then asks the ConfirmPrebookingActivity context to cancel the booking. Declining only
 * closes the dialog.
 */
package com.sysania.shotl.Presentation.View.Adapters

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sysania.shotl.Domain.Model.Entities.NewPrebooking
import com.sysania.shotl.Presentation.View.Activities.ConfirmPrebookingActivity
import com.sysania.shotl.Presentation.View.Holders.NewPrebookingHolder
import com.sysania.shotl.R

class PrebookingAdapter constructor(private val context: Context): RecyclerView.Adapter<NewPrebookingHolder>() {

    private var prebookings = mutableListOf<NewPrebooking>()
    /**
     * Collects each holder that has been bound, once per holder.
     */
    private var holders = mutableListOf<NewPrebookingHolder>()
    private val TAG = PrebookingAdapter::class.java.simpleName


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewPrebookingHolder {
        val view = LayoutInflater.from(parent.context).inflate(NewPrebookingHolder.layoutId, parent, false)
        return NewPrebookingHolder(view)
    }

    override fun onBindViewHolder(holder: NewPrebookingHolder, position: Int) {
        val newPrebooking = prebookings[position]
        holder.render(context, newPrebooking)
        // Recycled holders are bound many times, so the contains check keeps each holder from
        // being added more than once.
        if (!holders.contains(holder)) holders.add(holder)
        // delete is nullable, so the listener is attached only when the holder has that view.
        holder.delete?.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                showPopUpDelete(newPrebooking)
            }

        })
    }

    override fun getItemCount(): Int {
        return prebookings.count()
    }

    fun setPrebookings(newPrebookings: MutableList<NewPrebooking>){
        // The adapter keeps this MutableList itself, so later removals also change the caller's
        // list.
        prebookings = newPrebookings
        notifyDataSetChanged()
    }

    private fun removePrevookingHolder(prebooking: NewPrebooking) {
        // Removes the first equal entry. When none matches, the list is unchanged but all rows
        // still redraw.
        prebookings.remove(prebooking)
        notifyDataSetChanged()
    }

    private fun showPopUpDelete(newPrebooking: NewPrebooking) {
        // Needs an activity context to show the dialog; the Yes handler also casts that context to
        // ConfirmPrebookingActivity.
        val dialog = Dialog(context)
        dialog.setContentView(R.layout.popup_delete_booking)
        val yesBtn = dialog.findViewById(R.id.btnYes) as TextView
        val noBtn = dialog.findViewById(R.id.btnNo) as TextView
        yesBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The entry is removed locally first, then the activity cancels the booking, and
                // only then does the dialog close.
                removePrevookingHolder(newPrebooking)
                (context as ConfirmPrebookingActivity).cancelBooking(newPrebooking)
                dialog.dismiss()
            }
        })
        noBtn.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }


}
