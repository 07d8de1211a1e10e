/*
 * Binds one place row of a list for PlaceAdapter. The constructor looks up the row's views once
 * and routes clicks back to the adapter, and render fills those views from a Place. A tap on the
 * row calls goToPlace and a tap on the favorite area calls manageFavorite, each with the position
 * read at click time. render chooses the favorite controls and the icon from the place's type
 * string.
 */
package com.sysania.shotl.Presentation.View.Holders

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Presentation.View.Adapters.PlaceAdapter
import com.sysania.shotl.R
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility

class PlaceHolder(itemView: View, adapter: PlaceAdapter) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    private val TAG = PlaceHolder::class.java.simpleName

    private val mAdapter: PlaceAdapter
    private var title: TextView? = null
    private var body: TextView? = null
    private var icon: ImageView? = null
    private var line: View? = null
    private var favManagement: RelativeLayout? = null

    init {
        this.mAdapter = adapter

        title = itemView.findViewById(R.id.addressTitle)
        body = itemView.findViewById(R.id.addressBody)
        icon = itemView.findViewById(R.id.address_icon)
        line = itemView.findViewById(R.id.line_start_search_response)
        favManagement = itemView.findViewById(R.id.layout_fav_management)

        itemView.setOnClickListener(this)
        // The `!!` means the layout must contain layout_fav_management, or construction throws.
        favManagement!!.setOnClickListener { mAdapter.manageFavorite(adapterPosition) }
    }

    fun render(place: Place, printLine: Boolean) {
        title?.text = place.name

        // Falls back to fixed text when either location or its addr is null.
        val address = place.location?.addr ?: "Address not found"
        body?.text = address

        // Both branches set the line, so a reused row never keeps the state left by the previous
        // place.
        if (printLine) {
            setVisibility(line!!, UIVisibility.Show)
        } else {
            setVisibility(line!!, UIVisibility.Hide)
        }

        val type = place.type
        // type is a String compared against enum names. Only FAVORITE shows the favorite controls,
        // and FAVORITE and NOT_SAVED get the favorite icon. Every other value, unknown ones
        // included, gets the room icon with the controls hidden.
        if (type == Place.TYPE.SEARCHER.name) {
            setVisibility(favManagement!!, UIVisibility.Hide)
            icon?.setImageResource(R.drawable.ic_room)
        } else if (type == Place.TYPE.FAVORITE.name) {
            setVisibility(favManagement!!, UIVisibility.Show)
            icon?.setImageResource(R.drawable.ic_favorite)
        } else if (type == Place.TYPE.NOT_SAVED.name) {
            setVisibility(favManagement!!, UIVisibility.Hide)
            icon?.setImageResource(R.drawable.ic_favorite)
        } else if (type == Place.TYPE.SEARCHER_FAVORITES.name) {
            setVisibility(favManagement!!, UIVisibility.Hide)
            icon?.setImageResource(R.drawable.ic_room)
        } else {
            setVisibility(favManagement!!, UIVisibility.Hide)
            icon?.setImageResource(R.drawable.ic_room)
        }
    }

    override fun onClick(v: View) {
        mAdapter.goToPlace(adapterPosition)
    }

    companion object {

        val layoutId: Int
            get() = R.layout.address_listview
    }

}
