/*
 * Converts a two-state Show/Hide value into Android view visibility; Hide sets GONE, so a hidden
 * view also gives up its layout space.
 */
package com.sysania.shotl.Utils

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

/**
 * Sealed, so each when below covers every case with just Show and Hide and needs no else branch.
 */
sealed class UIVisibility {
    object Show : UIVisibility()
    object Hide : UIVisibility()
}

fun setVisibility(view: View, uiVisibility: UIVisibility) {
    when (uiVisibility) {
        UIVisibility.Show -> view.visibility = View.VISIBLE
        UIVisibility.Hide -> view.visibility = View.GONE
    }
}

fun setVisibility(layout: ViewGroup, uiVisibility: UIVisibility) {
    when (uiVisibility) {
        UIVisibility.Show -> layout.visibility = View.VISIBLE
        UIVisibility.Hide -> layout.visibility = View.GONE
    }
}

fun setVisibility(layout: RelativeLayout, uiVisibility: UIVisibility) {
    when (uiVisibility) {
        UIVisibility.Show -> layout.visibility = View.VISIBLE
        UIVisibility.Hide -> layout.visibility = View.GONE
    }
}
