/*
 * Shows the imprint page in a WebView loaded from the configured API base URL, with the device's
 * current location and language as query parameters. onCreate sets up the toolbar, shows the
 * progress bar, then configures the WebView and starts the load before wiring the back arrow. The
 * WebViewClient hides the progress bar in onPageFinished, and that is the only place it is hidden.
 * Load errors are just logged.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar

import com.sysania.shotl.R
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.Info
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.Singleton
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility

import kotterknife.bindView

class ImprintActivity : BaseActivity() {

    private val TAG: String = ImprintActivity::class.java.simpleName

    override fun getActivityView(): View {
        return activityView
    }

    private val activityView: RelativeLayout by bindView(R.id.activity_imprint)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val webView: WebView by bindView(R.id.webViewImprint)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)

    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, ImprintActivity::class.java)
        }
    }

    // *** Lifecycle *** //

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setToolbar()
        this.showProgressBar()
        this.setWebView()
        this.setListeners()
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // An empty title leaves only the back arrow visible in the toolbar.
        setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun showProgressBar() {
        setVisibility(this.progressBar, UIVisibility.Show)
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebView(){
        val webSettings: WebSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // A textZoom of 50 renders page text at half its default size.
        webSettings.textZoom = 50
        webSettings.blockNetworkImage = false
        webSettings.loadsImagesAutomatically = true

        // The client is installed before loadUrl below, so onPageFinished fires for the first load
        // and hides the progress bar.
        webView.webViewClient = object : WebViewClient() {

            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d(TAG, "onPageFinished")
                hideProgressBar()
                super.onPageFinished(view, url)
            }

            // Only logs; it neither calls super nor hides the progress bar.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                Log.d(TAG, "[URL][ERROR]")
            }
        }

        val instance = Singleton.getInstance()
        var urlEnvironment = SHUserManager.getUrlEnvironment()
        // An empty stored environment falls back to Config.API_URL. Because "docs/imprint" is
        // appended directly, the base value has to end with a slash.
        if (urlEnvironment.isEmpty()){ urlEnvironment = Config.API_URL }
        // With no current location, the safe calls yield null and string concatenation inserts the
        // text "null", giving for example "latitude=null&longitude=null&lang=..." in the query.
        val urlREST = urlEnvironment + "docs/imprint?os=android&latitude=" + instance.currentLocation?.latitude +
                "&longitude=" + instance.currentLocation?.longitude +
                "&lang=" + Info.Internationalization().language
        Log.d(TAG, "okhttp: $urlREST")
        webView.loadUrl(urlREST)
    }

    private fun hideProgressBar() {
        setVisibility(this.progressBar, UIVisibility.Hide)
    }

    private fun setListeners() {
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_imprint
    }

}
