/*
 * Shows a paged list of past rides in a RecyclerView, driven by an IHistory presenter that calls
 * back into setHistories, addHistories and the progress and connectivity methods. onCreate
 * attaches the view to the presenter and wires the toolbar, list and endless scroll listener. Each
 * onStart resets the shared page counter to 0, requests the first page and runs a connectivity
 * check. The swipe-to-refresh handler repeats that reset and request. Scrolling to the end asks
 * for the next page only while the device is online, and the presenter is detached in onDestroy
 * before the base class tears down.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.sysania.shotl.R
import com.sysania.shotl.Domain.Model.Entities.History
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IHistory
import com.sysania.shotl.Presentation.View.Adapters.HistoryAdapter
import com.sysania.shotl.Utils.Connectivity
import com.sysania.shotl.Utils.ConnectivityChecker
import com.sysania.shotl.Utils.DividerItemDecoration
import com.sysania.shotl.Utils.EndLessRecyclerOnScrollListener
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.SignalType
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility

import kotterknife.bindView

@Suppress("DEPRECATION")
class HistoryActivity : BaseActivity(), IHistory.View, ConnectivityChecker.Consumer {

    private val TAG: String = HistoryActivity::class.java.simpleName
    // *** Objects *** //
    private var presenter: IHistory.Presenter =
        DependencyProvider.provideHistoryPresenter()
    private var adapter: HistoryAdapter = HistoryAdapter()
    /**
     * Kept as a field so the refresh handler in swipe can reset it; it stays null until setAdapter
     * runs from onCreate, hence the safe call there.
     */
    private var endless: EndLessRecyclerOnScrollListener? = null

    /**
     * Zero-based page index shared by onLoadMore, onStart and the refresh handler; onLoadMore
     * increments it before requesting, so the first extra request after a reset asks for page 1.
     */
    private var page = 0

    private val activityView: RelativeLayout by bindView(R.id.activity_history)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val layoutMsgNoConnectivity: RelativeLayout by bindView(R.id.layout_alert_no_connectivity)
    private val msgNoConnectivity: TextView by bindView(R.id.txt_no_signal)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)
    private val empty: TextView by bindView(R.id.empty)
    private val recyclerView: RecyclerView by bindView(R.id.rv_histories)
    private val swipeRefresh: SwipeRefreshLayout by bindView(R.id.swiperefresh)

    override fun getActivityView(): View {
        return activityView
    }

    // *** Lifecycle *** //

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Attached before anything else, and the first history request is only made later in
        // onStart, so the presenter always has a view when results arrive.
        presenter.attachView(this, this)
        setToolbar()
        setAdapter()
        setListeners()
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        setTitle(R.string.history)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.toolbar_text_color))
        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            supportActionBar!!.setDisplayShowHomeEnabled(true)
        }
    }

    private fun setAdapter() {

        val layoutManager = LinearLayoutManager(this)
        this.recyclerView.layoutManager = layoutManager
        this.recyclerView.addItemDecoration(DividerItemDecoration(this, LinearLayoutManager.VERTICAL))
        this.recyclerView.itemAnimator = DefaultItemAnimator()
        this.recyclerView.adapter = this.adapter

         // The listener is built on the same LinearLayoutManager given to the RecyclerView, so it
         // reads scroll positions from the layout actually in use.
         this.endless = object : EndLessRecyclerOnScrollListener(layoutManager) {

            override fun onLoadMore(message: String) {
                // Only the MORE_DATA message triggers a fetch; any other message is ignored and
                // leaves the progress bar as it was.
                if (message == "MORE_DATA") {
                    showProgressBar()
                    // page is advanced only when online, so an offline attempt leaves it unchanged
                    // and the next scroll to the end retries the same page; the progress bar shown
                    // just above is hidden again on that path.
                    if (Connectivity.isConnected(this@HistoryActivity)) {
                        page += 1
                        presenter.getHistory(page)
                    } else {
                        Toast.makeText(this@HistoryActivity, "No internet", Toast.LENGTH_LONG).show()
                        hideProgressBar()
                    }
                }
            }
        }

        // Registered after the adapter is set, so end-of-list detection works on the bound rows.
        this.recyclerView.addOnScrollListener(this.endless as EndLessRecyclerOnScrollListener)
    }

    private fun setListeners() {
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun showProgressBar() {
        this.progressBar.visibility = View.VISIBLE
    }

    override fun hideProgressBar() {
        this.progressBar.visibility = View.GONE
    }

    override fun showDoAService() {
        // show empty textView
        this.empty.visibility = View.VISIBLE
    }

    override fun showMsgNoConnectivity(signalType: SignalType.Connectivity) {
        setVisibility(this.layoutMsgNoConnectivity, UIVisibility.Show)
        // Any value other than LOW falls back to the no-network text.
        when (signalType) {
            SignalType.Connectivity.NO_SIGNAL -> this.msgNoConnectivity.text = getString(R.string.no_network_connection)
            SignalType.Connectivity.LOW -> this.msgNoConnectivity.text = getString(R.string.slow_network_connection)
            else -> this.msgNoConnectivity.text = getString(R.string.no_network_connection)
        }
        // Alpha is reset to opaque first so a repeated call restarts the fade: the banner stays
        // fully visible for 2000 ms, then fades linearly to transparent over 1000 ms, and its
        // visibility is not changed back afterwards.
        this.layoutMsgNoConnectivity.alpha = 1.0f
        this.layoutMsgNoConnectivity.animate().apply {
            setInterpolator(LinearInterpolator())
            setDuration(1000L)
            alpha(0.0f)
            setStartDelay(2000L)
            start()
        }
    }

    override fun setHistories(histories: List<History>) {
        // An empty list leaves the adapter's current rows untouched and only reveals the empty
        // text, which a list with rides hides again.
        if (histories.isEmpty()) showDoAService()
        else {
            this.empty.visibility = View.GONE
            adapter.setHistories(histories as MutableList<History>)
        }
    }

    override fun addHistories(histories: List<History>) {
        // Appends the next page to the existing rows; unlike setHistories it neither checks for an
        // empty list nor touches the empty text.
        this.adapter.addHistories(histories)
    }

    // *** DidInternetConnectivityChecked *** //

    override fun onStart() {
        super.onStart()
        // Reset on every start, so coming back to the screen reloads from the first page instead
        // of continuing the previous paging.
        page = 0
        presenter.getInitialHistory()
        swipe()
        // Runs a connectivity check with this activity as its consumer each time the screen
        // starts.
        ConnectivityChecker(this).execute()
    }

    private fun swipe() {

        // Called from every onStart; the new listener replaces the previous one on the
        // SwipeRefreshLayout, so handlers do not pile up.
        this.swipeRefresh.setOnRefreshListener {
            Log.i(TAG, "onRefresh called from SwipeRefreshLayout")
            // The endless listener is reset together with page so both restart from the first
            // page; without it, further scrolling could keep paging from the old state.
            this.endless?.resetEndLess()
            page = 0
            presenter.getInitialHistory()
            // The spinner is cleared right after the request is issued, not when its result
            // arrives.
            swipeRefresh.isRefreshing = false
        }

    }

    // *** Memory *** //

    override fun onDestroy() {
        // Detached before super.onDestroy so the presenter stops calling back into this activity
        // while it is still intact.
        presenter.detachView()
        super.onDestroy()
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_history
    }

    // *** Intents *** //

    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, HistoryActivity::class.java)
        }
    }
}
