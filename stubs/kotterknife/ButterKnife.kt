/*
 * Stand-in for kotterknife (Jake Wharton's `bindView` property delegates), not the real library:
 * kotterknife is not published on Maven Central, so this small replacement is written from the
 * app's calls. Only the receivers the app uses: Activity and androidx Fragment.
 *
 * `val v: T by bindView(R.id.x)` looks the view up by id (findViewById) on first read and keeps
 * it; a Fragment's view is looked up again when the fragment has a new view. A missing view fails
 * with an IllegalStateException naming the id and the property.
 */
package kotterknife

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

fun <V : View> Activity.bindView(id: Int): ReadOnlyProperty<Activity, V> =
    ViewBinding(id, { null }) { activity -> activity.findViewById<View>(id) }

fun <V : View> Fragment.bindView(id: Int): ReadOnlyProperty<Fragment, V> =
    ViewBinding(id, { fragment -> fragment.view }) { fragment ->
        val root = fragment.view
            ?: throw IllegalStateException(
                "Fragment ${fragment.javaClass.simpleName} has no view yet (or any more); " +
                    "cannot look up view ${idName(resourcesOf(fragment), id)}.")
        root.findViewById<View>(id)
    }

/**
 * Looks the view up once per root: [rootOf] gives what the view belongs to (null when that
 * never changes), [find] does the lookup.
 */
private class ViewBinding<T : Any, V : View>(
    private val id: Int,
    private val rootOf: (T) -> Any?,
    private val find: (T) -> View?,
) : ReadOnlyProperty<T, V> {
    private var cached: V? = null
    private var cachedRoot: Any? = null

    override fun getValue(thisRef: T, property: KProperty<*>): V {
        val root = rootOf(thisRef)
        cached?.let { if (root === cachedRoot) return it }
        val view = find(thisRef) ?: throw IllegalStateException(
            "View ${idName(resourcesOf(thisRef), id)} for '${property.name}' not found in " +
                "${thisRef.javaClass.simpleName}.")
        @Suppress("UNCHECKED_CAST")
        val typed = view as V
        cached = typed
        cachedRoot = root
        return typed
    }
}

private fun resourcesOf(owner: Any): android.content.res.Resources? = when (owner) {
    is Activity -> owner.resources
    is Fragment -> owner.context?.resources
    else -> null
}

private fun idName(resources: android.content.res.Resources?, id: Int): String {
    val hex = "0x" + Integer.toHexString(id)
    val name = try {
        resources?.getResourceEntryName(id)
    } catch (e: Exception) {
        null
    }
    return if (name != null) "$hex ($name)" else hex
}
