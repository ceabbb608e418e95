package com.i61.aiutil.net.logserver

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/**
 * Decrypts the STS credentials: Base64 of AES/ECB/PKCS5Padding, keyed by the first 16 bytes of the
 * token's requestId (zero-padded when shorter).
 */
object EncryptUtil {

    fun AESDecrypt(content: String?, key: String?): String {
        if (content.isNullOrEmpty() || key.isNullOrEmpty()) return ""
        return try {
            val keyBytes = key.toByteArray(Charsets.UTF_8).copyOf(16)
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
            cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(keyBytes, "AES"))
            String(cipher.doFinal(Base64.decode(content, Base64.DEFAULT)), Charsets.UTF_8)
        } catch (e: Exception) {
            ""
        }
    }
}
