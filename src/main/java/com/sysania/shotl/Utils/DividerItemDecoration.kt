/*
 * Reads the theme's divider drawable once, at construction. getItemOffsets reserves room after
 * each item equal to that drawable's intrinsic height or width, and onDraw paints the drawable
 * into exactly that room. A theme without a divider gives zero offsets and draws nothing.
 */
package com.sysania.shotl.Utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the theme's list divider (android:listDivider) between the items of a RecyclerView with a
 * LinearLayoutManager: below each item for VERTICAL, right of each item for HORIZONTAL.
 *
 * @param context context whose theme gives the divider
 * @param orientation LinearLayoutManager.VERTICAL (1) or LinearLayoutManager.HORIZONTAL (0)
 */
class DividerItemDecoration(context: Context, private val orientation: Int) : RecyclerView.ItemDecoration() {

    private val divider: Drawable?

    init {
        // Any other value fails here with IllegalArgumentException, because both onDraw and
        // getItemOffsets treat every non-VERTICAL value as horizontal.
        require(orientation == LinearLayoutManager.VERTICAL || orientation == LinearLayoutManager.HORIZONTAL) {
            "invalid orientation: $orientation"
        }
        // The attribute array is recycled as soon as its one drawable is taken, so it must not be
        // read afterwards.
        val attributes = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        divider = attributes.getDrawable(0)
        attributes.recycle()
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams
            if (orientation == LinearLayoutManager.VERTICAL) {
                // The line starts at the child's bottom plus its bottom margin, shifted by
                // translationY so it follows a moving item; for example, bottom 200, margin 8 and
                // translationY 3.6 give top 212.
                val top = child.bottom + params.bottomMargin + Math.round(child.translationY)
                drawable.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + drawable.intrinsicHeight)
            } else {
                val left = child.right + params.rightMargin + Math.round(child.translationX)
                drawable.setBounds(left, parent.paddingTop, left + drawable.intrinsicWidth, parent.height - parent.paddingBottom)
            }
            drawable.draw(canvas)
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider
        when {
            drawable == null -> outRect.set(0, 0, 0, 0)
            // This is the same intrinsic height that onDraw uses as the line's thickness, so the
            // line fills the gap below each item.
            orientation == LinearLayoutManager.VERTICAL -> outRect.set(0, 0, 0, drawable.intrinsicHeight)
            else -> outRect.set(0, 0, drawable.intrinsicWidth, 0)
        }
    }
}
