package com.sysania.shotl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.Signature
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sysania.shotl.Data.DataManager.Preferences.SHUserManager
import com.sysania.shotl.Injection.DependencyProvider
import com.sysania.shotl.Presentation.View.Activities.LoginActivity
import com.sysania.shotl.Utils.Config
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.backend.StubBackend
import java.time.Duration

/**
 * Base of the tests that run the app in Robolectric against the stand-in backend. One backend
 * serves the whole run; the app reaches it through the system properties api.url and
 * directions.url, as on a machine where it runs on its own. The device's parts that Robolectric
 * lacks are the host's for every run: the geocoder (robolectric.properties), and the certificate
 * and ANDROID_ID set before each test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ShotlTest {

    companion object {
        val backend: StubBackend by lazy {
            // Retrofit hands its callbacks to the main thread only on Android's VM, as the app
            // expects.
            System.setProperty("java.vm.name", "Dalvik")
            StubBackend().start().also {
                System.setProperty("api.url", it.baseUrl)
                System.setProperty("directions.url", it.directionsUrl)
            }
        }
    }

    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startClean() {
        // What every device has and Robolectric's leaves unset: the installed package's signing
        // certificate (AppSignatureHelper hashes it for the SMS Retriever) and ANDROID_ID.
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(Signature("3082010a0282010100c0ffee"))
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        backend.reset()
        SHUserManager.deleteUser()
        Config.setConfigByFlavor() // the backend of api.url again, whichever server a test pointed the app at
        DependencyProvider.removeDependencies()
        DependencyProvider.removeDependencyShotlCalls()
    }

    /** The device reports [at] (the service area's centre unless told) through the framework's location service. */
    fun giveFix(at: LatLng = LatLng(StubBackend.AREA_LAT, StubBackend.AREA_LNG)) = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply {
                latitude = at.latitude; longitude = at.longitude; accuracy = 5f; time = System.currentTimeMillis()
            })

    /** Runs the main looper, letting the backend answer, until [done] holds. */
    fun waitUntil(what: String, timeoutMs: Long = 10000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Waits for the app to start an activity of [type] and starts it as Android would. */
    fun <T : Activity> follow(type: Class<T>): T {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        var intent: Intent? = null
        waitUntil("start of ${type.simpleName}") {
            intent = generateSequence { app.nextStartedActivity }.lastOrNull { it.component?.className == type.name } ?: intent
            intent != null
        }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The texts that the screen shows. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** Logs the demo account in through the login screen and waits until its session is stored. */
    fun logIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.username_edittext).text = StubBackend.DEMO_EMAIL
        login.findViewById<TextView>(R.id.password_edittext).text = StubBackend.DEMO_PASSWORD
        login.findViewById<View>(R.id.btn_login).performClick()
        waitUntil("login") { SHUserManager.getUserSession().isNotEmpty() }
    }

    /** Asks the stand-in backend itself (not through the app): [method] [path] with a JSON body. */
    fun backendCall(method: String, path: String, json: String): JsonObject {
        val body = RequestBody.create(MediaType.parse("application/json"), json)
        val request = Request.Builder().url(backend.baseUrl + path).method(method, body).build()
        return JsonParser().parse(OkHttpClient().newCall(request).execute().body()!!.string()).asJsonObject
    }
}
