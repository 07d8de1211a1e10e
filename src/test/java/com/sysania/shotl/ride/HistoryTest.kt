package com.sysania.shotl.ride

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.sysania.shotl.Presentation.View.Activities.HistoryActivity
import com.sysania.shotl.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric

/** Job 20: past rides, five a page, more on scrolling to the end, the first page again on refresh and on return. */
class HistoryTest : RideSteps() {

    /** A finger dragged over [view] from [fromY] to [toY] (pixels from its top). */
    private fun drag(view: View, fromY: Float, toY: Float) {
        val t = SystemClock.uptimeMillis()
        val x = view.width / 2f
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0))
        for (i in 1..10) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, fromY + (toY - fromY) * i / 10, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, toY, 0))
    }

    private fun rows(list: RecyclerView, n: Int) = waitUntil("$n rides listed") { list.adapter!!.itemCount == n }

    /** From the top of the list, a finger scrolls it to its end. */
    private fun scrollToEnd(list: RecyclerView) {
        list.scrollToPosition(0)
        waitUntil("the top of the list") { !list.canScrollVertically(-1) }
        drag(list, list.height * 0.9f, list.height * 0.1f)
    }

    /** What the layout does at the end of a pull: it tells its listener. */
    private fun pullToRefresh(layout: SwipeRefreshLayout) =
            (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(layout)
                    as SwipeRefreshLayout.OnRefreshListener).onRefresh()

    @Test
    fun pagesOfFiveFollowOnScrollingAndStartAgainOnRefreshAndOnReturn() {
        val session = serverSession()
        repeat(7) { serverRide(session); backend.advance(3600) }
        logIn()
        val controller = Robolectric.buildActivity(HistoryActivity::class.java).setup()
        val list = controller.get().findViewById<RecyclerView>(R.id.rv_histories)
        rows(list, 5)
        scrollToEnd(list)
        rows(list, 7)

        pullToRefresh(controller.get().findViewById(R.id.swiperefresh))
        rows(list, 5)
        scrollToEnd(list)
        rows(list, 7)

        controller.pause().stop().restart().resume()
        rows(list, 5)
        scrollToEnd(list)
        rows(list, 7)
    }

    @Test
    fun withNoPastRidesTheEmptyTextShowsUntilARideIsListed() {
        logIn()
        val history = Robolectric.buildActivity(HistoryActivity::class.java).setup().get()
        val empty = history.findViewById<View>(R.id.empty)
        waitUntil("the empty text") { empty.isShown }
        val list = history.findViewById<RecyclerView>(R.id.rv_histories)
        assertEquals(0, list.adapter!!.itemCount)

        serverRide(serverSession()); backend.advance(3600)
        pullToRefresh(history.findViewById(R.id.swiperefresh))
        rows(list, 1)
        assertFalse(empty.isShown)
    }
}
