/*
 * Shows a screen of three legal entries (terms, privacy policy and acknowledgments) under a
 * toolbar with an up arrow. onCreate sets up the toolbar first and then wires each entry's click
 * to goToLocalDocuments with a fixed key string. The up arrow and the back button both just finish
 * the activity.
 */
package com.sysania.shotl.Presentation.View.Activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.sysania.shotl.R
import kotterknife.bindView

class LegalActivity : BaseActivity() {

    private val TAG = LegalActivity::class.java.simpleName

    override fun getLayoutID(): Int = R.layout.activity_legal

    override fun getActivityView() : View {
        return activityView
    }

    /**
     * kotterknife bindings look the view up lazily on first read, so they can only be read once
     * the layout from getLayoutID is in place.
     */
    private val activityView: RelativeLayout by bindView(R.id.activity_legal)

    private val toolbar: Toolbar by bindView(R.id.toolbar)

    private val terms: TextView by bindView(R.id.terms)

    private val policy: TextView by bindView(R.id.policy)

    private val acknowledgments: TextView by bindView(R.id.acknowledgments)


    companion object {
        fun getCallingIntent(context: Context): Intent {

            return Intent(context, LegalActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbar()
        setListeners()
    }

    private fun setToolbar() {
        setSupportActionBar(toolbar)
        setTitle(R.string.legal)
        toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.toolbar_text_color))
        // supportActionBar is only non-null after setSupportActionBar above, so these calls depend
        // on that order; without it the safe calls would silently do nothing.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
    }

    /**
     * Each text entry passes its own fixed key to goToLocalDocuments, and the up arrow closes the
     * screen.
     */
    fun setListeners() {

        toolbar.setNavigationOnClickListener(View.OnClickListener {
            finish()
        })

        terms.setOnClickListener {
            goToLocalDocuments("TERMS_CONDITIONS")
        }

        policy.setOnClickListener {
            goToLocalDocuments("PRIVACY_POLICY")
        }

        acknowledgments.setOnClickListener {
            goToLocalDocuments("ACKNOWLEDGMENTS")
        }
    }

    /**
     * Back behaves exactly like the toolbar's up arrow and finishes the activity directly.
     */
    override fun onBackPressed() {

        finish()
    }
}
