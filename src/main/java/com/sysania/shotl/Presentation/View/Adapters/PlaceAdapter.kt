/*
 * Backs a RecyclerView of Place rows for address search and favorites. setPlaces swaps in a new
 * list and redraws every row. Each PlaceHolder gets this adapter, so its taps come back to
 * goToPlace or manageFavorite with a position. goToPlace picks the next step from the place's type
 * string and casts the hosting activity to whichever contract that step needs. For favorite and
 * search results it first stores the place in the shared Singleton.
 */
package com.sysania.shotl.Presentation.View.Adapters

import android.app.Activity
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.sysania.shotl.Domain.Model.Entities.Place
import com.sysania.shotl.Presentation.Contracts.IAddFavorite
import com.sysania.shotl.Presentation.Contracts.IAddressSearcher
import com.sysania.shotl.Presentation.Contracts.IBase
import com.sysania.shotl.Presentation.View.Holders.PlaceHolder
import com.sysania.shotl.Utils.Singleton

class PlaceAdapter constructor(private val mActivity: Activity): RecyclerView.Adapter<PlaceHolder>(){

    private val TAG = PlaceAdapter::class.java.simpleName
    private val singleton = Singleton.getInstance()
    private var places: List<Place> = arrayListOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceHolder {
        val view = LayoutInflater.from(parent.getContext()).inflate(PlaceHolder.layoutId, parent, false)
        return PlaceHolder(view, this)
    }

    override fun onBindViewHolder(holder: PlaceHolder, position: Int) {
        val place = places[position]
        // Only the first searcher result is rendered with a separator line
        if(place.type == Place.TYPE.SEARCHER.name && places.indexOfFirst { it.type == Place.TYPE.SEARCHER.name } == position){
            holder.render(place, true)
        }else{
            holder.render(place, false)
        }
    }

    override fun getItemCount(): Int {
        return places.count()
    }

    fun setPlaces(places : List<Place>){
        // Keeps the given list reference rather than a copy, and redraws all rows because no diff
        // is computed.
        this.places = places
        notifyDataSetChanged()
    }

    fun goToPlace(position: Int){
        // Any negative position skips the list lookup and goes straight back to main.
        if (position < 0) {
            (mActivity as IAddressSearcher.View).returnToMain()
        } else {
            if (places[position].type == Place.TYPE.NOT_SAVED.name) {
                (mActivity as IAddressSearcher.View).goToAddFavorite()
            } else if (places[position].type == Place.TYPE.SEARCHER_FAVORITES.name) {
                (mActivity as IAddFavorite.View).goToSummaryFavorite(places[position])
            } else if(places[position].type == Place.TYPE.FAVORITE.name){
                // FAVORITE and SEARCHER places take the same path: the selection is stored before
                // returnToMain is called.
                singleton.placeSelected = places[position]
                (mActivity as IAddressSearcher.View).returnToMain()
            } else if(places[position].type == Place.TYPE.SEARCHER.name){
                singleton.placeSelected = places[position]
                (mActivity as IAddressSearcher.View).returnToMain()
            }else{
                (mActivity as IBase).goToMain()
            }
        }
    }

    /**
     * There is no bounds check, so position must index the current list.
     */
    fun manageFavorite(position: Int){
        (mActivity as IAddressSearcher.View).showPopupManageFavorite(places[position])
    }

}
