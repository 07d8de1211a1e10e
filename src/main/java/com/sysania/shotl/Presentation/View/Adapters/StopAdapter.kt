/*
 * RecyclerView adapter that shows a list of stops with StopHolder. setStops replaces the whole
 * list and redraws every row. Each bind also passes the row's index and the last index, so a
 * holder can tell where it sits in the route.
 */
package com.sysania.shotl.Presentation.View.Adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView

import com.sysania.shotl.Domain.Model.Entities.Stop
import com.sysania.shotl.Presentation.View.Holders.StopHolder

class StopAdapter : RecyclerView.Adapter<StopHolder>() {
    private val TAG = StopAdapter::class.java.simpleName
    private var stops: List<Stop> = arrayListOf()

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): StopHolder {
        val itemView: View = LayoutInflater.from(parent.context)
                .inflate(StopHolder.layoutId, parent, false)
        return StopHolder(itemView)
    }

    override fun onBindViewHolder(@NonNull holder: StopHolder, position: Int) {
        val stop = stops[position]
        // The last index is size minus one, so with 3 stops the rows get 0, 1 and 2, each with
        // last index 2.
        holder.render(stop, position, stops.size - 1)
    }

    override fun getItemCount(): Int {
        return stops.size
    }

    fun setStops(stopList: List<Stop>) {
        stops = stopList
        notifyDataSetChanged()
    }

}
