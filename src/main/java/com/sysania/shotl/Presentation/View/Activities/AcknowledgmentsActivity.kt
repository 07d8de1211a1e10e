/*
 * Shows the acknowledgments page from the server in a web view, with no presenter behind it.
 * onCreate sets up an untitled toolbar, shows the progress bar, loads the page and wires the
 * toolbar navigation to close the screen. The page-finished callback hides the progress bar again.
 * The address is built the same way as for the terms page: the stored environment URL or the
 * default, followed by the shared location and the device language as query parameters.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar

import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.R
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.Info
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.Singleton
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility

import kotterknife.bindView

class AcknowledgmentsActivity : BaseActivity(){

    private val TAG = AcknowledgmentsActivity::class.java.simpleName

    private val activityLayout: RelativeLayout by bindView(R.id.activity_acknowledgments)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val webView: WebView by bindView(R.id.webViewAcknowledgments)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)

    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, AcknowledgmentsActivity::class.java)
        }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_acknowledgments
    }

    override fun getActivityView(): View {
        return this.activityLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        // Shown before the load starts so it covers the whole fetch. onPageFinished is the only
        // place that hides it.
        showProgressBar()
        setWebView()
        setListeners()
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // An empty title leaves the toolbar without text.
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun showProgressBar() {
        setVisibility(progressBar, UIVisibility.Show)
    }

    private fun setWebView() {
        webView.settings.javaScriptEnabled = true
        // Half the default text size, as on the terms screen.
        webView.settings.textZoom = 50
        webView.settings.blockNetworkImage = false
        webView.settings.loadsImagesAutomatically = true

        webView.webViewClient = object:WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d(TAG, "onPageFinished")

                hideProgressBar()
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                Log.d(TAG, "[URL][ERROR]")
            }
        }

        val mySingleton = Singleton.getInstance()
        // An empty stored environment falls back to Config.API_URL, which is then joined with no
        // separator to docs/acknowledgments.
        val apiUrl = SHUserManager.getUrlEnvironment().let { if (it.isEmpty()) Config.API_URL else it }

        val url = apiUrl +
                "docs/acknowledgments" +
                "?os=android" +
                "&latitude=${mySingleton.currentLocation?.latitude}" +
                "&longitude=${mySingleton.currentLocation?.longitude}"+
                "&lang=${Info.Internationalization().language}"
        // Logs the full address, including the location values, with the text okhttp in front.
        Log.d(TAG, "okhttp: $url")
        webView.loadUrl(url)
    }

    private fun hideProgressBar() {
        setVisibility(progressBar, UIVisibility.Hide)
    }

    private fun setListeners() {
        // The navigation icon closes the screen directly. The up flags set in setToolbar only make
        // the arrow visible.
        toolbar.setNavigationOnClickListener { finish() }
    }
}
