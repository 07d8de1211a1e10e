/*
 * Shows the terms and conditions in a web view and lets the user accept them through the
 * presenter. onCreate attaches the presenter, sets up the toolbar, loads the terms page and wires
 * the accept button, and onDestroy detaches the presenter again. The page address is built from
 * the stored environment URL, the shared current location and the device language. The progress
 * bar is hidden when the page finishes loading.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.CheckBox
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.Contracts.IAcceptTermsAndConditions
import com.sysania.shotl.R
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.Info
import com.sysania.shotl.Utils.Log
import com.sysania.shotl.Utils.Singleton
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility

import kotterknife.bindView

class AcceptTermsAndConditionsActivity: BaseActivity(), IAcceptTermsAndConditions.View{

    private val TAG = AcceptTermsAndConditionsActivity::class.java.simpleName

    companion object {
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, AcceptTermsAndConditionsActivity::class.java)
        }
    }

    private val activityLayout: RelativeLayout by bindView(R.id.activity_accept_terms_conditions)
    private val toolbar : Toolbar by bindView(R.id.toolbar)
    private val btnAccept: Button by bindView(R.id.btnAccept)
    private val checkbox: CheckBox by bindView(R.id.checkbox_terms)
    private val webView: WebView by bindView(R.id.webViewTerms)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)

    private var presenter: IAcceptTermsAndConditions.Presenter = DependencyProvider.provideAcceptTermsAndConditionsPresenter()

    override fun getLayoutID(): Int {
        return R.layout.activity_accept_terms_and_conditions
    }

    override fun getActivityView(): View {
        return this.activityLayout
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is attached before the listeners are set, so a tap on accept reaches an
        // attached presenter.
        this.presenter.attachView(this, this)

        setToolbar()
        setWebView()
        setListeners()
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        title = getString(R.string.review_and_accept)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.toolbar_text_color))
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * The up arrow runs the same path as Back, which just finishes the activity.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    private fun setWebView() {
        webView.settings.javaScriptEnabled = true
        // Text is drawn at 50 percent of the default size.
        webView.settings.textZoom = 50
        webView.settings.blockNetworkImage = false
        webView.settings.loadsImagesAutomatically = true

        webView.webViewClient = object:WebViewClient() {
            // Hides the progress bar once the page finishes. The error callback below only logs.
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
        // An empty stored environment falls back to Config.API_URL. The base is joined directly to
        // "docs/terms", so it has to end with a slash.
        val apiUrl = SHUserManager.getUrlEnvironment().let { if (it.isEmpty()) Config.API_URL else it }

        // Example: with a base ending in a slash, the address reads base +
        // docs/terms?os=android&latitude=..&longitude=..&lang=... When the shared current location
        // is null, the string templates put the text null into latitude and longitude.
        val url = apiUrl +
                "docs/terms" +
                "?os=android" +
                "&latitude=${mySingleton.currentLocation?.latitude}" +
                "&longitude=${mySingleton.currentLocation?.longitude}"+
                "&lang=${Info.Internationalization().language}"
        webView.loadUrl(url)
    }

    private fun setListeners() {
        btnAccept.setOnClickListener {
            // Acceptance is only forwarded when the box is ticked. Otherwise the checkbox text
            // turns red as a prompt and nothing else happens.
            if (checkbox.isChecked) {
                presenter.acceptTerms()
            } else {
                checkbox.setTextColor(Color.RED)
            }
        }
    }

    override fun showProgressBar() {
        setVisibility(progressBar, UIVisibility.Show)
    }

    override fun hideProgressBar() {
        setVisibility(progressBar, UIVisibility.Hide)
    }

    override fun onDestroy() {
        // Detaches before super so the presenter no longer holds the destroyed view.
        this.presenter.detachView()
        super.onDestroy()
    }


    override fun onBackPressed() {
        finish()
    }
}
