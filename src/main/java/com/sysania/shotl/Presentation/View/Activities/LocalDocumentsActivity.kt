/*
 * Shows a bundled HTML document from the app's assets in a WebView, picked by a key passed in the
 * launch intent. onCreate reads the key, sets up the toolbar, shows the progress bar, then builds
 * the asset URL: the file for the device language if the top-level assets list has it, else the
 * "_es" file. The WebViewClient hides the progress bar when a page finishes and, on a main-frame
 * load error, loads the "_es" file once, guarded by the retry flag.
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
import com.sysania.shotl.Utils.UIVisibility
import com.sysania.shotl.Utils.setVisibility
import java.io.IOException
import java.util.Arrays
import java.util.Locale
import kotterknife.bindView

class LocalDocumentsActivity : BaseActivity() {

    companion object {

        private const val FILENAME      = "FILENAME"


        /**
         * The key travels under FILENAME and is read back by getInfoIntent; setWebView only
         * recognizes IMPRINT, ACKNOWLEDGMENTS, TERMS_CONDITIONS and PRIVACY_POLICY, and any other
         * key yields empty names, so the URL is just the asset root.
         */
        fun getCallingIntent(context: Context, filename: String): Intent {
            val intent = Intent(context, LocalDocumentsActivity::class.java)

            intent.putExtra(FILENAME, filename)

            return intent
        }
    }

    // Definiciones para el debugger.
    private val TAG = LocalDocumentsActivity::class.java.simpleName

    // Variable para controlar la repetición de la url del WebView.
    private var retry = false

    // Definiciones de todas las vistas.
    private val activityLayout: RelativeLayout by bindView(R.id.activity_local_documents)
    private val toolbar: Toolbar by bindView(R.id.toolbar)
    private val webView: WebView by bindView(R.id.webViewDocument)
    private val progressBar: ProgressBar by bindView(R.id.progress_bar)

    // Definiciones de todas las variables.
    private var document = ""

    override fun getActivityView() : View {
        return activityLayout
    }

    /**
     * Order matters: document must be read before setWebView builds the URL, and the progress bar
     * shown before loading so onPageFinished can hide it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        getInfoIntent()
        setToolbar()
        showProgressBar()
        setWebView()
        setListeners()
    }

    private fun getInfoIntent() {
        document = intent.getStringExtra(FILENAME)
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        title = ""
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    private fun showProgressBar() {
        setVisibility(progressBar, UIVisibility.Show)
    }

    private fun setWebView() {

        // Obtiene el nombre del archivo por predeterminado.
        val filenamePredeterminate = "" + when(document) {
            "IMPRINT" -> Config.FILENAME_IMPRINT + "_es.html"
            "ACKNOWLEDGMENTS" -> Config.FILENAME_ACKNOWLEDGMENTS + "_es.html"
            "TERMS_CONDITIONS" -> Config.FILENAME_TERMS_CONDITIONS + "_es.html"
            "PRIVACY_POLICY" -> Config.FILENAME_PRIVACY_POLICY + "_es.html"
            else -> ""
        }

        // Obtiene el nombre del archivo según el idioma en uso.
        val filename = "" + when(document) {
            "IMPRINT" ->  Config.FILENAME_IMPRINT + "_" + Locale.getDefault().language + ".html"
            "ACKNOWLEDGMENTS" -> Config.FILENAME_ACKNOWLEDGMENTS + "_" + Locale.getDefault().language + ".html"
            "TERMS_CONDITIONS" -> Config.FILENAME_TERMS_CONDITIONS + "_" + Locale.getDefault().language + ".html"
            "PRIVACY_POLICY" -> Config.FILENAME_PRIVACY_POLICY + "_" + Locale.getDefault().language + ".html"
            else -> ""
        }

        // Verifica si existe un documento con ese nombre.
        val url = "file:///android_asset/" + (if (exist(filename)) filename else filenamePredeterminate)

        Log.d(TAG, "[URL][FILENAME] " + url)

        webView.webViewClient = object : WebViewClient() {

            // Runs for every page that finishes, including the fallback page, so the progress bar
            // is hidden in both paths.
            override fun onPageFinished(view: WebView?, url: String?) {
                hideProgressBar()
                super.onPageFinished(view, url)
            }

            // Also called for failed subresources of the page, which keep the page that loaded.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {

                Log.d(TAG, "[URL][ERROR]")

                // Only main-frame failures trigger the fallback, and retry limits it to one
                // attempt, so a failing fallback is not reloaded again and again.
                if (!retry && request.isForMainFrame) {
                    val url = "file:///android_asset/" + filenamePredeterminate

                    webView.loadUrl(url)

                    Log.d(TAG, "[URL][FILENAME][PREDETERMINATE] " + url)

                    retry = true
                }
            }
        }

        webView.loadUrl(url)
    }

    /**
     * Lists only top-level asset names (path ""), so filename must be a bare name without folders;
     * an IOException while listing counts as missing, which selects the "_es" fallback.
     */
    private fun exist(filename: String) : Boolean {
        return try {
            Arrays.asList(*resources.assets.list("")).contains(filename)
        } catch (e: IOException) {
            Log.d(TAG, "[URL][FILENAME][EXIST][CATCH]")
            e.printStackTrace()
            false
        }
    }

    private fun hideProgressBar() {
        setVisibility(progressBar, UIVisibility.Hide)
    }

    private fun setListeners() {
        // The toolbar's up arrow closes this activity instead of navigating to a parent screen.
        toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    override fun getLayoutID()  = R.layout.activity_local_documents
}
