/*
 * Stand-in for the PickImage library (com.vansuita.pickimage: PickImageDialog, PickSetup,
 * IPickResult), not the real one: it is not served by Maven Central, so a plain stand-in of the
 * members the app calls takes its place. Instead of the library's camera/gallery dialog,
 * PickImageDialog is a headless androidx Fragment that opens the system picker
 * (ACTION_GET_CONTENT for any image type), decodes the picked image to a Bitmap and hands it to the
 * IPickResult.IPickResultBitmap of its host (the parent fragment or the activity), then removes
 * itself. A cancelled or undecodable pick hands nothing.
 *
 * Robolectric: after PickImageDialog.on(activity, PickSetup()) the picker intent is
 * shadowOf(activity).nextStartedActivityForResult; answer it with
 * shadowOf(activity).receiveResult(thatIntent, Activity.RESULT_OK, Intent().setData(imageUri))
 * (or with a Bitmap in the "data" extra, as a camera gives).
 */
package com.vansuita.pickimage

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/** What to pick; the stand-in has no options. */
class PickSetup

interface IPickResult {
    interface IPickResultBitmap {
        fun onPickImageResult(bitmap: Bitmap)
    }
}

class PickImageDialog : Fragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A fragment brought back after recreation is already waiting for the picker's answer.
        if (savedInstanceState == null) {
            val pick = Intent(Intent.ACTION_GET_CONTENT)
                .setType("image/*")
                .addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(pick, REQUEST_PICK)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_PICK) return
        val bitmap = if (resultCode == Activity.RESULT_OK && data != null) decode(data) else null
        if (bitmap != null) {
            val listener = (parentFragment as? IPickResult.IPickResultBitmap)
                ?: (activity as? IPickResult.IPickResultBitmap)
            listener?.onPickImageResult(bitmap)
                ?: Log.w(TAG, "No IPickResult.IPickResultBitmap to hand the picked image to")
        }
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
    }

    private fun decode(data: Intent): Bitmap? {
        @Suppress("DEPRECATION")
        (data.extras?.get("data") as? Bitmap)?.let { return it }
        val uri = data.data ?: return null
        return try {
            requireContext().contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
        } catch (e: Exception) {
            Log.e(TAG, "Cannot read the picked image $uri", e)
            null
        }
    }

    /** Adds this headless fragment to [activity], which opens the picker at once. */
    fun show(activity: FragmentActivity): PickImageDialog {
        activity.supportFragmentManager.beginTransaction().add(this, TAG).commitNow()
        return this
    }

    companion object {
        private const val TAG = "PickImageDialog"
        private const val REQUEST_PICK = 0x51c

        @JvmStatic
        fun build(setup: PickSetup): PickImageDialog = PickImageDialog()

        /** build(setup).show(activity); the activity is the one that gets the picked image. */
        @JvmStatic
        fun on(activity: FragmentActivity, setup: PickSetup): PickImageDialog = build(setup).show(activity)
    }
}
