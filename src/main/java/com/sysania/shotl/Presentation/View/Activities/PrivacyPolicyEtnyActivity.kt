/*
 * Shows a privacy policy stored as HTML in the app's assets inside a WebView. It picks the file
 * matching the device language and falls back to the Spanish file. The onCreate steps run in
 * order: the toolbar is set up, a progress bar is shown, the page starts loading, and the up
 * button is wired. The progress bar stays visible until a page finishes loading.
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

import com.sysania.shotl.R
import com.sysania.shotl.Utils.Config
import com.sysania.shotl.Utils.Log

import java.io.IOException
import java.util.Arrays
import java.util.Locale

import kotterknife.bindView

class PrivacyPolicyEtnyActivity : BaseActivity() {

    // Variables for Views
    private val activityView: RelativeLayout by bindView(R.id.activity_privacy_policy_etny)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val webView: WebView by bindView(R.id.webViewPolicyEtny)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)

    companion object {
        // Callers use this to start the screen; no extras are attached.
        fun getCallingIntent(context: Context): Intent {
            return Intent(context, PrivacyPolicyEtnyActivity::class.java)
        }
    }

    /**
     * The tag is built from PrivacyPolicyActivity, so this screen's logs appear under that class's
     * name.
     */
    private val TAG = PrivacyPolicyActivity::class.java.simpleName
    /**
     * Set once the fallback page has been requested, so a failing fallback cannot trigger another
     * reload.
     */
    private var retry = false

    override fun getActivityView(): View {
        return activityView
    }

    override fun getLayoutID(): Int {
        return R.layout.activity_privacy_policy_etny
    }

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

    //   setWebView: Set the privacy policy on the WebView
    private fun setWebView() {
        val filenamePredeterminate = Config.FILENAME_PRIVACY_POLICY_ETNY + "_es.html"
        // For example, language "en" gives FILENAME_PRIVACY_POLICY_ETNY + "_en.html"; if that is
        // not in the asset root, the "_es.html" name is used.
        val filename =
            Config.FILENAME_PRIVACY_POLICY_ETNY + "_" + Locale.getDefault().language + ".html"
        val url = "file:///android_asset/" + if (exist(filename)) filename else filenamePredeterminate

        Log.d(TAG, "[URL][FILENAME] $url")

        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                // Runs for every finished load, including the fallback, so the bar is hidden
                // either way.
                hideProgressBar()
                super.onPageFinished(view, url)
            }

            // This overload is only called on API 23 and later, and also for failed subresources
            // of the page, which keep the page that loaded.
            override fun onReceivedError(
                view: WebView,
                request: WebResourceRequest,
                error: WebResourceError
            ) {
                Log.d(TAG, "[URL][ERROR]")
                // Only a main-frame error on the first attempt swaps in the Spanish page.
                if (!retry && request.isForMainFrame) {
                    val url = "file:///android_asset/" + filenamePredeterminate
                    webView.loadUrl(url)

                    Log.d(TAG, "[URL][FILENAME][PREDETERMINATE] $url")

                    retry = true
                }
            }
        }

        webView.loadUrl(url)
    }

    // exist
    // Check if a file exist in android assets
    // @param filename - String - The file to check
    // @return Boolean - True if the file exist and false otherwise
    private fun exist(filename: String): Boolean {
        try {
            // Lists only the asset root, so a matching file in a subfolder counts as missing.
            val files = resources.assets.list("")
            val fileSet = Arrays.asList(*files)
            return fileSet.contains(filename)
        } catch (e: IOException) {
            Log.d(TAG, "[URL][FILENAME][EXIST][CATCH]")
            e.printStackTrace()
        }

        // Reached only after an IOException, so the caller falls back to the Spanish file.
        return false
    }

    private fun hideProgressBar() {
        progressBar.visibility = View.GONE
    }

    private fun setListeners() {
        // The toolbar's up arrow closes the screen.
        toolbar.setNavigationOnClickListener { finish() }
    }
}
