/*
 * Shows the privacy policy page inside a WebView, with a toolbar whose up arrow closes the
 * activity. onCreate sets up the toolbar, shows a progress bar, and then configures the WebView
 * and loads the page. The WebViewClient hides the progress bar when the page finishes loading. The
 * page address is built from the stored environment URL, or Config.API_URL when that is empty,
 * plus the current location and language as query parameters.
 */
package com.sysania.shotl.Presentation.View.Activities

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

class PrivacyPolicyActivity : BaseActivity() {

    private val TAG = PrivacyPolicyActivity::class.java.simpleName

    private val activityView: RelativeLayout by bindView(R.id.activity_privacy_policy)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    /**
     * Bound lazily by kotterknife, so the view is first looked up inside setWebView.
     */
    private val webView: WebView by bindView(R.id.webViewPolicy)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)

    override fun getActivityView(): View = activityView

    /*==========================================================================================
    BaseActivity Methods
    ==========================================================================================*/
    override fun getLayoutID(): Int = R.layout.activity_privacy_policy


    /*==========================================================================================
    Lifecycle
    ==========================================================================================*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbar()

        // Shown before setWebView starts the load, so the spinner is visible until onPageFinished
        // hides it.
        showProgressBar()

        setWebView()

        setListeners()
    }

    /*==========================================================================================
    Custom Methods
    ==========================================================================================*/
    private fun setToolbar() {
        setSupportActionBar(toolbar)
        // An empty title leaves only the up arrow visible in the toolbar.
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun showProgressBar() {
        setVisibility(progressBar, UIVisibility.Show)
    }

    private fun setWebView() {
        val webSettings: WebSettings = webView.settings
        // JavaScript is enabled and page text is scaled to 50 percent of its normal size. Network
        // images are allowed and load automatically.
        webSettings.javaScriptEnabled = true
        webSettings.textZoom = 50
        webSettings.blockNetworkImage = false
        webSettings.loadsImagesAutomatically = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d(TAG, "onPageFinished")
                // This is the only place the progress bar is hidden.
                hideProgressBar()
                super.onPageFinished(view, url)
            }

            // This handler only logs the error. It does not hide the progress bar or show any
            // message.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                Log.d(TAG, "[URL][ERROR]")
            }
        }
        val singleton: Singleton = Singleton.getInstance()
        var env = SHUserManager.getUrlEnvironment()
        // An empty stored environment falls back to the configured default API base URL.
        env = if (env.isEmpty()) Config.API_URL else env
        // Kotlin string templates turn a null value into the text "null". With no current
        // location, this gives latitude=null&longitude=null, and the page is still requested.
        val urlPrivacy = env + "docs/privacy?os=android&latitude=" + singleton.currentLocation?.latitude +
                "&longitude=" + singleton.currentLocation?.longitude + "&lang=" + Info.Internationalization().language
        Log.d(TAG, "okhttp: $urlPrivacy")
        webView.loadUrl(urlPrivacy)
    }

    private fun hideProgressBar() {
        setVisibility(progressBar, UIVisibility.Hide)
    }

    private fun setListeners() {
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    /*==========================================================================================
    Static Methods
    ==========================================================================================*/
    companion object {
        /**
         * Builds the explicit intent that callers use to open this screen.
         */
        fun getCallingIntent(context: Context): Intent = Intent(context, PrivacyPolicyActivity::class.java)
    }
}
