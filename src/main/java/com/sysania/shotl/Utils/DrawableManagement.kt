package com.sysania.shotl.Utils

import android.content.Context
import android.widget.ImageView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

object DrawableManagement {

    /**
     * Sets the drawable on the image view, tinted with the given colour. The drawable is mutated
     * first, so the tint does not spread to other users of the same resource.
     *
     * A null context or image view does nothing, so callers may pass ShotlApplication.appContext
     * or a view that is not bound yet.
     *
     * @param context context used to load the drawable and the colour
     * @param imageView view that receives the drawable
     * @param drawableId drawable resource id
     * @param colorId colour resource id of the tint
     */
    fun setImageDrawable(context: Context?, imageView: ImageView?, drawableId: Int, colorId: Int) {
        if (context == null || imageView == null) return
        val drawable = ContextCompat.getDrawable(context, drawableId) ?: return
        val tinted = DrawableCompat.wrap(drawable.mutate())
        DrawableCompat.setTint(tinted, ContextCompat.getColor(context, colorId))
        imageView.setImageDrawable(tinted)
    }

}
