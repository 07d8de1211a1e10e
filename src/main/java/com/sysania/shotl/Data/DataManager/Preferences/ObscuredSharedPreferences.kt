/*
 * Routes every value through AESCrypt: reads decrypt and fall back to the default, and writes go
 * through Editor. Editor's put and remove calls return the same Editor so they can be chained, and
 * they reach the file only when apply() is called.
 */
package com.sysania.shotl.Data.DataManager.Preferences

import android.content.Context
import android.content.SharedPreferences
import com.sysania.shotl.Utils.AESCrypt

/**
 * SharedPreferences whose values are stored obscured (AESCrypt); keys stay plain.
 */
class ObscuredSharedPreferences private constructor(private val delegate: SharedPreferences) {

    /**
     * A value that cannot be read back gives defValue.
     */
    fun getString(key: String, defValue: String?): String? =
            if (delegate.contains(key)) AESCrypt.decrypt(delegate.getString(key, null)) ?: defValue else defValue

    /**
     * An int is kept as its encrypted decimal text, so a value that decrypts to non-numeric text,
     * such as "abc", gives defValue.
     */
    fun getInt(key: String, defValue: Int): Int = getString(key, null)?.toIntOrNull() ?: defValue

    fun edit() = Editor(delegate.edit())

    class Editor(private val editor: SharedPreferences.Editor) {

        fun putString(key: String, value: String?): Editor {
            // A null value removes the key, as in SharedPreferences.
            if (value == null) editor.remove(key) else editor.putString(key, AESCrypt.encrypt(value))
            return this
        }

        fun putInt(key: String, value: Int): Editor = putString(key, value.toString())

        fun remove(key: String): Editor {
            editor.remove(key)
            return this
        }

        fun apply() = editor.apply()
    }

    companion object {
        /**
         * A null context throws NullPointerException rather than returning preferences.
         */
        @JvmStatic
        fun getPrefs(context: Context?, name: String, mode: Int): ObscuredSharedPreferences =
                ObscuredSharedPreferences((context ?: throw NullPointerException()).getSharedPreferences(name, mode))
    }
}
