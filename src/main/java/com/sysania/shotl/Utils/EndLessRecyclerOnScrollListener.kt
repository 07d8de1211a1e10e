package com.sysania.shotl.Utils

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Asks for the next page when the user scrolls down to within VISIBLE_THRESHOLD items of the end
 * of the list. It asks once per scroll gesture at most: while the list has not grown since the
 * last request, only a new gesture (or resetEndLess() after the list is reloaded from its first
 * page) may ask again, so a page that could not be loaded is asked for on the next scroll.
 *
 * @param layoutManager the LinearLayoutManager of the RecyclerView this listener is added to
 */
abstract class EndLessRecyclerOnScrollListener(private val layoutManager: LinearLayoutManager) : RecyclerView.OnScrollListener() {

    /**
     * Item count when the last page was asked for; a larger count means that page arrived.
     */
    private var previousTotal = 0

    /**
     * True from a request until the list grows or a new scroll gesture starts.
     */
    private var loading = false

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            loading = false
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        // Only scrolling down can reach the end
        if (dy <= 0) return

        val totalItemCount = layoutManager.itemCount
        val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

        if (totalItemCount > previousTotal) {
            loading = false
        }
        if (!loading && lastVisibleItem + VISIBLE_THRESHOLD >= totalItemCount - 1) {
            loading = true
            previousTotal = totalItemCount
            onLoadMore(MORE_DATA)
        }
    }

    /**
     * Forgets the pages counted so far; call it when the list is loaded again from the start.
     */
    fun resetEndLess() {
        previousTotal = 0
        loading = false
    }

    /**
     * Called with "MORE_DATA" when the next page is needed.
     */
    abstract fun onLoadMore(message: String)

    companion object {
        private const val MORE_DATA = "MORE_DATA"
        private const val VISIBLE_THRESHOLD = 2
    }
}
