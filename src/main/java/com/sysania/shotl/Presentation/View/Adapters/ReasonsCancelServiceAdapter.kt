/*
 * Shows a fixed list of four cancellation reasons and turns a chosen reason into a Reason.TYPE
 * value passed to ReasonCancelActivity. The list starts empty, so setReasons must run before any
 * rows appear. Each ReasonsHolder receives this adapter, so a tap can call one of the four reason
 * methods. Each of those methods casts the activity and forwards the matching type.
 */
package com.sysania.shotl.Presentation.View.Adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sysania.shotl.Domain.Model.Entities.Reason
import com.sysania.shotl.Presentation.View.Activities.ReasonCancelActivity
import com.sysania.shotl.Presentation.View.Holders.ReasonsHolder
import com.sysania.shotl.R

class ReasonsCancelServiceAdapter constructor(val activity: Activity) : RecyclerView.Adapter<ReasonsHolder>(){

    private val TAG = ReasonsCancelServiceAdapter::class.java.simpleName
    private var reasons = mutableListOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReasonsHolder {
        val view = LayoutInflater.from(parent.context).inflate(ReasonsHolder.layoutId, parent, false)
        return ReasonsHolder(view, this)
    }

    override fun onBindViewHolder(holder: ReasonsHolder, position: Int) {
        holder.render(reasons.get(position))
    }

    override fun getItemCount(): Int {
        return reasons.count()
    }

    /**
     * Builds the strings from resources in display order: waiting time, alternative, no need to
     * travel, another reason. Calling it again replaces the list with a fresh one.
     */
    fun setReasons(){

        val reasons = mutableListOf<String>()
        reasons.add(activity.getString(R.string.waiting_time_too_long))
        reasons.add(activity.getString(R.string.found_alternative))
        reasons.add(activity.getString(R.string.dont_need_to_travel))
        reasons.add(activity.getString(R.string.another_reason))
        this.reasons = reasons
        notifyDataSetChanged()
    }

    /**
     * Works the same way as the three methods below it, and like them it requires the hosting
     * activity to be a ReasonCancelActivity or the cast throws.
     */
    fun reasonWaitingTimeDelay(){
        (activity as ReasonCancelActivity).buildReasonFromAdapter(Reason.TYPE.REASON_WAITING_TIME_DELAY.value)
    }

    fun reasonOtherAlternative(){
        (activity as ReasonCancelActivity).buildReasonFromAdapter(Reason.TYPE.REASON_OTHER_ALTERNATIVE.value)
    }

    fun reasonDontNeedToTravel(){
        (activity as ReasonCancelActivity).buildReasonFromAdapter(Reason.TYPE.REASON_DONT_NEED_TO_TRAVEL.value)
    }

    fun openOtherReason(){
        (activity as ReasonCancelActivity).buildReasonFromAdapter(Reason.TYPE.OTHER_REASON.value)
    }

}
