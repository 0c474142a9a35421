package com.valvovo.hamadstore.payment_gateway

import android.util.Base64

import java.nio.charset.Charset
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

/**
 * Utility class for the RSA encryption.
 */
class RSAUtility {

    /**
     * encrypt returns null instead of throwing on any failure, such as a null or badly encoded key
     * or over-long input. Callers must handle null.
     */
    companion object {
        /**
         * Method to get the encoded string from the String.
         *
         * @param plainText The plain text.
         * @param key       The key.
         * @return The encoded string.
         */
        fun encrypt(plainText: String, key: String?): String? {
            var encodedBytes: String
            try {
                val keyFactory = KeyFactory.getInstance("RSA")
                // The key must be Base64 of an X.509 SubjectPublicKeyInfo public key.
                val publicKeySpec = X509EncodedKeySpec(Base64.decode(key, Base64.DEFAULT))
                val pubKey = keyFactory.generatePublic(publicKeySpec)
                // PKCS#1 v1.5 padding limits input to the key size in bytes minus 11, e.g. 245
                // bytes for a 2048-bit key. Random padding makes the output differ on every call.
                val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
                cipher.init(Cipher.ENCRYPT_MODE, pubKey)
                // Base64.DEFAULT inserts line breaks every 76 characters and at the end of the
                // result.
                encodedBytes = Base64.encodeToString(
                    cipher.doFinal(plainText.toByteArray(Charset.forName("UTF-8"))),
                    Base64.DEFAULT
                )
            } catch (e: Exception) {
                e.printStackTrace()
                return null
            }

            return encodedBytes
        }

    }

}
