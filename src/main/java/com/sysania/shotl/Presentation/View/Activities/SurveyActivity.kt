/*
 * Opens a survey in an in-app web view and builds its address from a configured base, the service
 * id held in the shared Singleton and the device language. onCreate sets up the toolbar, shows a
 * progress bar and starts the page load, and the web client hides the bar once the page finishes.
 * The toolbar's navigation button simply closes the screen.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import android.widget.RelativeLayout
import androidx.appcompat.widget.Toolbar
import com.sysania.shotl.R
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.Singleton
import java.util.Locale
import kotterknife.bindView

class SurveyActivity: BaseActivity() {

    private val TAG = SurveyActivity::class.java.simpleName

    companion object {

        /**
         * Takes no extras; the survey is chosen by the service id already stored in the Singleton.
         */
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, SurveyActivity::class.java)
        }
    }

    private val activityLayout: RelativeLayout by bindView(R.id.activity_type_form)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val webView: WebView by bindView(R.id.webViewTypeForm)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)

    override fun getActivityView(): View = activityLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setToolbar()

        showProgressBar()

        setWebView()

        setListeners()
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun showProgressBar() {
        progressBar.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setWebView() {
        val webSettings: WebSettings = webView.settings
        // JavaScript is turned on for the survey page, and network images are allowed and loaded
        // automatically.
        webSettings.javaScriptEnabled = true
        webSettings.blockNetworkImage = false
        webSettings.loadsImagesAutomatically = true

        // The service id is consumed once and cleared after building the survey URL
        val singleton = Singleton.getInstance()
        // The language parameter is the two-letter code of the default locale, for example en for
        // English.
        val surveyUrl = Config.URL_SURVEY + singleton.serviceID + "&language=" + Locale.getDefault().language
        singleton.serviceID = ""

        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
            }

            // This is the only place the progress bar is hidden, so it stays visible until a page
            // load ends.
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                hideProgressBar()
            }
        }

        webView.loadUrl(surveyUrl)
    }

    private fun setListeners() {
        // Back only finishes this screen, with no follow-up navigation, unlike the favorite
        // summary screen.
        toolbar.setNavigationOnClickListener { finish() }
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_type_form
    }
}
