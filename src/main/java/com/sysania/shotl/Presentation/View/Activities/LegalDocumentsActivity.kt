/*
 * Loads the legal documents page into a WebView and shows a progress bar until the page finishes
 * loading. onCreate sets up the toolbar, shows the progress bar, then configures and loads the
 * WebView, and last wires the up arrow to finish. The page address is the stored environment URL,
 * or Config.API_URL when that is empty. Query parameters for platform, current location and
 * language are added to it.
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
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.R
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.Info
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.Singleton
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility
import kotterknife.bindView

class LegalDocumentsActivity : BaseActivity() {

    private val TAG = LegalDocumentsActivity::class.java.simpleName

    override fun getLayoutID(): Int = R.layout.activity_legal_documents

    override fun getActivityView(): View {
        return activityView
    }

    private val activityView: RelativeLayout by bindView(R.id.activity_legal_documents)

    private val toolbar: Toolbar by bindView(R.id.toolbar)

    private val webView: WebView by bindView(R.id.webViewLegalDocuments)

    private val progressBar: ProgressBar by bindView(R.id.progress_bar)

    companion object {
        fun getCallingIntent(context: Context): Intent {

            return Intent(context, LegalDocumentsActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        // The bar is shown before loadUrl is issued in setWebView, so the onPageFinished callback
        // that hides it cannot run before it appears.
        showProgressBar()
        setWebView()
        setListeners()
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        setTitle("")
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun showProgressBar() {
        setVisibility(progressBar, UIVisibility.Show)
    }

    private fun setWebView() {
        val webSettings: WebSettings = webView.settings
        webSettings.apply {
            javaScriptEnabled = true
            // textZoom is a percentage, so 40 renders page text at 40 percent of its default size.
            textZoom = 40
            blockNetworkImage = false
            loadsImagesAutomatically = true
        }

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                Log.d(TAG, "onPageFinished")
                hideProgressBar()
                super.onPageFinished(view, url)
            }

            // Only logs a fixed tag, without the URL or error details, and leaves the progress bar
            // as it is.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                Log.e(TAG,
                    "[URL][LEGAL][ERROR]")
            }
        }

        val singleton = Singleton.getInstance()
        val urlEnvironment = SHUserManager.getUrlEnvironment()
        // An empty stored environment falls back to Config.API_URL; docs/legal is appended with no
        // separator, so the base must end in a slash, e.g. a base ending in api/ yields
        // api/docs/legal.
        val urlBase =
            urlEnvironment.ifEmpty { Config.API_URL }
        // Coordinates come from the shared Singleton's currentLocation; when it is null the safe
        // calls make each template print null, giving latitude=null&longitude=null in the query.
        val urlUser =
            "${urlBase}docs/legal?os=android&latitude=${singleton.currentLocation?.latitude}&longitude" +
                    "=${singleton.currentLocation?.longitude}" +
                    "&lang=${Info.Internationalization().language}"
        webView.loadUrl(urlUser)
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
