/*
 * Drives the app's document and contact screens under Robolectric and checks where each screen's
 * web view is pointed. Two helpers find the first WebView in an activity's view tree and read the
 * URL Robolectric's shadow recorded for it. assertLoadsDoc then checks that URL against the stub
 * backend's docs path with the area's coordinates, and fetches the URL to confirm the expected
 * heading is served. The drawer and login tests grant location and give a fix before the documents
 * are opened, while the assets test sets up neither.
 */
package com.sysania.shotl.account

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ExpandableListView
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Presentation.View.Activities.AcknowledgmentsActivity
import com.sysania.shotl.Presentation.View.Activities.ContactUsActivity
import com.sysania.shotl.Presentation.View.Activities.ImprintActivity
import com.sysania.shotl.Presentation.View.Activities.LegalActivity
import com.sysania.shotl.Presentation.View.Activities.LegalDocumentsActivity
import com.sysania.shotl.Presentation.View.Activities.LocalDocumentsActivity
import com.sysania.shotl.Presentation.View.Activities.LoginActivity
import com.sysania.shotl.Presentation.View.Activities.MainActivity
import com.sysania.shotl.Presentation.View.Activities.PrivacyPolicyActivity
import com.sysania.shotl.Presentation.View.Activities.TermsAndConditionsActivity
import com.sysania.shotl.R
import com.sysania.shotl.ShotlTest
import com.sysania.shotl.Utils.Singleton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import java.net.URL

/** Job 11: the documents on the backend and in the assets, and the contact details of the area. */
class DocumentsTest : ShotlTest() {

    /**
     * Depth-first search: a WebView is returned as is, a ViewGroup has its children searched in
     * order with the first hit winning, and any other view yields null. Sequences keep the search
     * lazy, so siblings after the first match are never visited.
     */
    private fun webView(view: View): WebView? = view as? WebView
            ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().mapNotNull { webView(g.getChildAt(it)) }.firstOrNull() }

    /**
     * The !! throws when the activity holds no WebView, so a screen that built no web view fails
     * here instead of at the URL check.
     */
    private fun loadedUrl(activity: Activity) = shadowOf(webView(activity.window.decorView)!!).lastLoadedUrl

    /** The screen loads the backend's document for the area the device is in, and the backend serves it. */
    private fun assertLoadsDoc(activity: Activity, name: String, title: String) {
        val url = loadedUrl(activity)
        // Only the prefix up to lang= is fixed, so the device language does not matter; the
        // coordinates must be the stub area's, which ties the request to the location the test
        // provided.
        assertTrue(url, url.startsWith("${backend.baseUrl}docs/$name?os=android&latitude=${StubBackend.AREA_LAT}&longitude=${StubBackend.AREA_LNG}&lang="))
        // Fetches the URL with java.net.URL, so the stub backend must be running and answer that
        // exact query; the heading check confirms it served the named document.
        assertTrue(URL(url).readText().contains("<h1>$title</h1>"))
    }

    /**
     * Both fine and coarse location are granted, so code that checks either permission proceeds
     * without a prompt.
     */
    private fun grantLocation() =
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @Test
    fun theDrawerOpensTheContactDetailsOfTheAreaAndTheBackendsDocuments() {
        // Clearing the shared cached location first makes the later wait prove that a fresh fix
        // arrived in this test.
        Singleton.getInstance().currentLocation = null
        grantLocation()
        signIn()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The fix comes after Main is set up; the wait below polls until both the backend's area
        // and the location are set.
        giveFix()
        waitUntil("the area and the location") { UCUser.area != null && Singleton.getInstance().currentLocation != null }
        val drawer = main.findViewById<ExpandableListView>(R.id.list_view_inside_nav)
        // Without expanding group 5, flat positions 6 to 8 would not be the three legal documents.
        drawer.expandGroup(5)
        // Flat positions: the groups 0-5, the three legal documents under group 5, then group 6.
        fun open(position: Int) = drawer.performItemClick(drawer.adapter.getView(position, null, drawer), position, position.toLong())

        // containsAll lets the contact screen show other texts besides the phone, email and hours
        // checked here.
        open(3)
        val contact = texts(follow(ContactUsActivity::class.java))
        assertTrue(contact.toString(), contact.containsAll(listOf("+34 930 000 000", "help@shotl.test", "Every day 06:00-23:00")))
        // Position 4 is the imprint group, which sits above the expanded group 5.
        open(4)
        assertLoadsDoc(follow(ImprintActivity::class.java), "imprint", "Imprint")
        // Positions 6 to 8 are the three children of group 5; position 5, group 5 itself, is not
        // clicked.
        open(6)
        assertLoadsDoc(follow(TermsAndConditionsActivity::class.java), "terms", "Terms and conditions")
        open(7)
        assertLoadsDoc(follow(PrivacyPolicyActivity::class.java), "privacy", "Privacy policy")
        open(8)
        assertLoadsDoc(follow(AcknowledgmentsActivity::class.java), "acknowledgments", "Acknowledgments")
    }

    @Test
    fun theLoginScreenOpensTheLegalNoticeOnceTheLocationIsKnown() {
        // There is no sign-in here, and the fix comes before LoginActivity is built, so the
        // location is already known when the legal button is clicked.
        Singleton.getInstance().currentLocation = null
        grantLocation()
        giveFix()
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.legal).performClick()
        // The legal notice uses the same backend docs path and area coordinates as the drawer's
        // documents.
        assertLoadsDoc(follow(LegalDocumentsActivity::class.java), "legal", "Legal notice")
    }

    @Test
    fun theLegalScreenOpensTheLocalDocumentsFromTheAssets() {
        // No location and no sign-in: these documents come from the app's assets, not the backend.
        val legal = Robolectric.buildActivity(LegalActivity::class.java).setup().get()
        // Each LegalActivity button maps to its English asset file; the loop clicks it, follows
        // the started LocalDocumentsActivity and checks its URL.
        for ((id, file) in listOf(R.id.terms to "terms_conditions_en.html", R.id.policy to "privacy_policy_en.html",
                R.id.acknowledgments to "acknowledgments_en.html")) {
            legal.findViewById<View>(id).performClick()
            // An exact match on the asset URL, unlike the prefix match used for backend documents.
            assertEquals("file:///android_asset/$file", loadedUrl(follow(LocalDocumentsActivity::class.java)))
        }
    }
}
