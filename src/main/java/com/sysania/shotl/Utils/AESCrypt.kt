package com.sysania.shotl.Utils

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES/CBC of the stored credentials: Base64 of a random IV followed by the cipher text.
 */
object AESCrypt {

    private const val TRANSFORMATION = "AES/CBC/PKCS5Padding"
    private const val IV_SIZE = 16

    private val key = SecretKeySpec(MessageDigest.getInstance("SHA-256").digest("com.sysania.shotl".toByteArray(Charsets.UTF_8)), "AES")

    /**
     * null stays null.
     */
    @JvmStatic
    fun encrypt(text: String?): String? {
        text ?: return null
        val iv = ByteArray(IV_SIZE).also { SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance(TRANSFORMATION)
        cipher.init(Cipher.ENCRYPT_MODE, key, IvParameterSpec(iv))
        return Base64.encodeToString(iv + cipher.doFinal(text.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
    }

    /**
     * null, and text that was not written by encrypt, give null.
     */
    @JvmStatic
    fun decrypt(encrypted: String?): String? {
        encrypted ?: return null
        return try {
            val bytes = Base64.decode(encrypted, Base64.NO_WRAP)
            val cipher = Cipher.getInstance(TRANSFORMATION)
            cipher.init(Cipher.DECRYPT_MODE, key, IvParameterSpec(bytes, 0, IV_SIZE))
            String(cipher.doFinal(bytes, IV_SIZE, bytes.size - IV_SIZE), Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }
}
