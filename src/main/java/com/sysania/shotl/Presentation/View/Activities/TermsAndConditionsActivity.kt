/*
 * Shows the terms and conditions page in a WebView, under a toolbar whose up arrow closes the
 * screen. onCreate sets up the toolbar and shows the progress bar, then configures the WebView and
 * starts loading. The WebView client hides the progress bar when a page finishes. The page address
 * combines the stored environment URL (or the configured default) with the current location and
 * language.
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

class TermsAndConditionsActivity : BaseActivity() {
    private val activityLayout by bindView<RelativeLayout>(R.id.activity_terms_and_conditions)
    private val toolbar by bindView<Toolbar>(R.id.toolbar)
    private val webView by bindView<WebView>(R.id.webViewTerms)
    private val progressBar by bindView<ProgressBar>(R.id.progress_bar)

    private val TAG = TermsAndConditionsActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        // The progress bar is shown before loading starts, so it is already visible when
        // onPageFinished hides it.
        showProgressBar()
        setWebView()
        setListeners()
    }

    override fun getActivityView(): View = activityLayout
    override fun getLayoutID(): Int = R.layout.activity_terms_and_conditions

    companion object {
        /**
         * Callers start this screen through this intent, which carries no extras.
         */
        fun getCallingIntent(context: Context): Intent = Intent(context, TermsAndConditionsActivity::class.java)
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // Clearing the activity title leaves no title text in the toolbar.
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun setWebView() {
        val webSettings = webView.settings
        webSettings.javaScriptEnabled = true
        // Page text is drawn at 50 percent of its default size.
        webSettings.textZoom = 50
        webSettings.blockNetworkImage = false
        webSettings.loadsImagesAutomatically = true

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d(TAG, "onPageFinished")
                hideProgressBar()
                super.onPageFinished(view, url)
            }

            // Load errors are only logged, and this override does not touch the progress bar.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                Log.d(TAG, "[URL][ERROR]")
            }
        }
        val singleton = Singleton.getInstance()
        val apiUrlEnv = SHUserManager.getUrlEnvironment()
        // The base URL must end with a slash because "docs/terms" is appended to it directly. For
        // example, latitude 41.3, longitude 2.1 and language "es" give base +
        // "docs/terms?os=android&latitude=41.3&longitude=2.1&lang=es". With no current location,
        // both coordinates become the text "null".
        val apiDocsUrl = (if(apiUrlEnv.isEmpty()) Config.API_URL else apiUrlEnv) +
                "docs/terms?os=android&latitude=" + singleton.currentLocation?.latitude +
                "&longitude=" +
                singleton.currentLocation?.longitude + "&lang=" + Info.Internationalization().language
        Log.d(TAG, "okhttp: " + apiDocsUrl)
        webView.loadUrl(apiDocsUrl)
    }

    private fun showProgressBar() {
        setVisibility(progressBar, UIVisibility.Show)
    }

    private fun hideProgressBar() {
        setVisibility(progressBar, UIVisibility.Hide)
    }

    private fun setListeners() {
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }
}
