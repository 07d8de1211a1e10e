/*
 * Shows one cancellation reason as text. On a tap it calls the ReasonsCancelServiceAdapter method
 * tied to the row's position, so what a click does depends on row order, not on the text shown.
 */
package com.sysania.shotl.Presentation.View.Holders

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sysania.shotl.Presentation.View.Adapters.ReasonsCancelServiceAdapter
import com.sysania.shotl.R

class ReasonsHolder(itemView: View, adapter: ReasonsCancelServiceAdapter) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    private val TAG = ReasonsHolder::class.java.simpleName

    private val mAdapter: ReasonsCancelServiceAdapter
    private var title: TextView? = null

    init {
        this.mAdapter = adapter

        title = itemView.findViewById(R.id.title)

        itemView.setOnClickListener(this)
    }

    fun render(reason: String) {
        title?.text = reason
    }

    override fun onClick(v: View) {
        // Positions 0 to 3 each map to one adapter call. Any other value, including RecyclerView's
        // NO_POSITION of -1, does nothing.
        when (adapterPosition) {
            0 -> mAdapter.reasonWaitingTimeDelay()
            1 -> mAdapter.reasonOtherAlternative()
            2 -> mAdapter.reasonDontNeedToTravel()
            3 -> mAdapter.openOtherReason()
        }
    }

    companion object {
        val layoutId: Int
            get() = R.layout.item_reason_cancel_service
    }
}
