/*
 * Displays history entries in a RecyclerView and renders each one through HistoryHolder.
 * addHistories appends entries to the current list, while setHistories replaces the list. Both
 * then redraw the whole list.
 */
package com.sysania.shotl.Presentation.View.Adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.sysania.shotl.Domain.Model.Entities.History
import com.sysania.shotl.Presentation.View.Holders.HistoryHolder

class HistoryAdapter : RecyclerView.Adapter<HistoryHolder>() {
    private val TAG = HistoryAdapter::class.java.simpleName
    private var histories: MutableList<History> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryHolder {
        val view = LayoutInflater.from(parent.context).inflate(HistoryHolder.layoutId, parent, false)
        return HistoryHolder(view)
    }

    override fun getItemCount(): Int = histories.size

    override fun onBindViewHolder(holder: HistoryHolder, position: Int) {
        val history = histories[position]
        holder.render(history)
    }

    fun addHistories(historyList: List<History>) {
        this.histories.addAll(historyList)
        this.notifyDataSetChanged()
    }

    fun setHistories(historyList: MutableList<History>) {
        // The caller's list object itself is kept, so later addHistories calls append to that same
        // list.
        this.histories = historyList
        this.notifyDataSetChanged()
    }
}
