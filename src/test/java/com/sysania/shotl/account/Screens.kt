package com.sysania.shotl.account

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sysania.shotl.Data.DataManager.API.APIShotl.Responses.Login.ResponseLogin
import com.sysania.shotl.Data.DataManager.API.Calls.Login.ILoginCall
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Domain.Model.Mappers.UserMapper
import com.sysania.shotl.Domain.UseCases.UCUser
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.ShotlTest
import org.robolectric.shadows.ShadowDialog
import stubs.backend.StubBackend

/** The shown view whose text is [text], searched from [root]. */
fun viewWithText(root: View, text: String): View? = when {
    !root.isShown -> null
    root is TextView && root.text.toString().equals(text, ignoreCase = true) -> root
    root is ViewGroup -> (0 until root.childCount).asSequence().mapNotNull { viewWithText(root.getChildAt(it), text) }.firstOrNull()
    else -> null
}

/** Clicks the shown view of [activity] that reads [text] (a button, a snackbar action). */
fun click(activity: Activity, text: String) {
    (viewWithText(activity.window.decorView, text) ?: error("no \"$text\" on ${activity.javaClass.simpleName}")).performClick()
}

/** Waits for a dialog to show and returns it. */
fun ShotlTest.shownDialog(): Dialog {
    waitUntil("a dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
    return ShadowDialog.getLatestDialog()
}

/** The message of a shown AlertDialog. */
fun ShotlTest.dialogMessage(): String? = shownDialog().findViewById<TextView>(android.R.id.message)?.text?.toString()

/** The backend's answer to a login with these credentials, through the app's LoginCall. */
fun ShotlTest.login(email: String = StubBackend.DEMO_EMAIL, password: String = StubBackend.DEMO_PASSWORD): ResponseLogin {
    var response: ResponseLogin? = null
    var failed = false
    DependencyProvider.provideLoginCall().execute(email, password, object : ILoginCall.Callback<ResponseLogin> {
        override fun onLoginSuccess(responseLogin: ResponseLogin) { response = responseLogin }
        override fun onLoginError() { failed = true }
    })
    waitUntil("the login answer") { response != null || failed }
    return response ?: throw AssertionError("the login failed")
}

/** Logged in as the login screen leaves it: the backend in use, the credentials and the profile stored. */
fun ShotlTest.signIn(email: String = StubBackend.DEMO_EMAIL, password: String = StubBackend.DEMO_PASSWORD): ResponseLogin {
    SHUserManager.setUrlEnvironment(ShotlTest.backend.baseUrl)
    return login(email, password).also { UCUser.storeUser(email, password, UserMapper.transform(it)) }
}
