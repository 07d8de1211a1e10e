package com.sysania.shotl.Utils

import android.content.Context
import android.content.pm.PackageManager
import android.content.pm.Signature
import android.os.Build
import android.util.Base64

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * The app's hash for the SMS Retriever API: the server ends the verification SMS with it, so the
 * system hands that SMS to this app (MySMSBroadcastReceiver).
 *
 * The hash is "<package name> <signing certificate as hex>" through SHA-256, its first 9 bytes in
 * base64 without padding or line breaks, cut to 11 characters. There is one per signing
 * certificate.
 */
class AppSignatureHelper(private val context: Context) {

    private val TAG = AppSignatureHelper::class.java.simpleName

    /**
     * The hashes for this app's signing certificates; empty when they can't be read.
     */
    val appSignatures: ArrayList<String>
        get() {
            val hashes = ArrayList<String>()
            for (signature in signingCertificates()) {
                hash(context.packageName, signature.toCharsString())?.let { hashes.add(it) }
            }
            return hashes
        }

    private fun signingCertificates(): Array<Signature> {
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // The older signatures field is the fallback when no signing info is given
                @Suppress("DEPRECATION")
                val info = context.packageManager.getPackageInfo(context.packageName,
                        PackageManager.GET_SIGNING_CERTIFICATES or PackageManager.GET_SIGNATURES)
                @Suppress("DEPRECATION")
                info.signingInfo?.apkContentsSigners ?: info.signatures ?: emptyArray()
            } else {
                @Suppress("DEPRECATION")
                context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_SIGNATURES).signatures ?: emptyArray()
            }
        } catch (e: PackageManager.NameNotFoundException) {
            Log.e(TAG, "package not found: ${context.packageName}")
            emptyArray()
        }
    }

    private fun hash(packageName: String, signature: String): String? {
        return try {
            val digest = MessageDigest.getInstance(HASH_TYPE)
            digest.update("$packageName $signature".toByteArray(StandardCharsets.UTF_8))
            val hashBytes = digest.digest().copyOfRange(0, NUM_HASHED_BYTES)
            Base64.encodeToString(hashBytes, Base64.NO_PADDING or Base64.NO_WRAP).substring(0, NUM_BASE64_CHAR)
        } catch (e: NoSuchAlgorithmException) {
            Log.e(TAG, "$HASH_TYPE not available")
            null
        }
    }

    companion object {
        private const val HASH_TYPE = "SHA-256"
        private const val NUM_HASHED_BYTES = 9
        private const val NUM_BASE64_CHAR = 11
    }
}
