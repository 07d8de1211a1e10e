package com.sysania.shotl.Utils

import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout

/**
 * A FrameLayout to put around the map, which takes the touches itself. It tells the hosting
 * activity, when that implements OnTouchMap, each time the user puts a finger on the map; the
 * touch still goes on to the map.
 */
class TouchableWrapper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Implemented by the activity that hosts the map.
     */
    interface OnTouchMap {

        fun onMapTouched()

    }

    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            findListener()?.onMapTouched()
        }
        return super.dispatchTouchEvent(event)
    }

    /**
     * The activity behind the view's context, which may be wrapped (for a theme, for example).
     */
    private fun findListener(): OnTouchMap? {
        var current: Context? = context
        while (current != null) {
            if (current is OnTouchMap) return current
            current = (current as? ContextWrapper)?.baseContext
        }
        return null
    }
}
