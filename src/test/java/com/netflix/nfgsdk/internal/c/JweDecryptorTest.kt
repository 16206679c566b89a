/*
 * Checks decryptJwe against compact JWE tokens built here with the JDK's AES-GCM. A well-formed
 * token yields its GameData. A token whose header was swapped fails, because the encoded header
 * text is the additional authenticated data the tag covers.
 */
package com.netflix.nfgsdk.internal.c

import java.util.Base64
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class JweDecryptorTest {
    /**
     * Sixteen bytes 0 to 15 make a 128-bit AES key, the size the header's A128GCM names; the same
     * key object encrypts here and is passed to decryptJwe.
     */
    private val key = SecretKeySpec(ByteArray(16) { it.toByte() }, "AES")

    // A compact JWE (header.encrypted_key.iv.ciphertext.tag) of the payload, the header's text as AAD.
    private fun jwe(payload: String): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"dir","enc":"A128GCM"}""".toByteArray())
        val iv = ByteArray(12) { (it * 7).toByte() }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
        cipher.updateAAD(header.toByteArray())
        val sealed = cipher.doFinal(payload.toByteArray())
        // The JDK's GCM appends the 128-bit (16-byte) tag to the ciphertext, but the compact form
        // carries them as separate parts, so the last 16 bytes are split off.
        val text = sealed.copyOfRange(0, sealed.size - 16)
        val tag = sealed.copyOfRange(sealed.size - 16, sealed.size)
        // The encrypted-key part is left empty, as alg dir uses the shared key itself.
        return listOf(header, "", encoder.encodeToString(iv), encoder.encodeToString(text), encoder.encodeToString(tag))
            .joinToString(".")
    }

    @Test
    fun tokenDecryptsToItsGameData() {
        val token = jwe("""{"appid":{"id":"game-1","version":3,"key":"k1"},"bugsnag":"bs-key"}""")

        // The appid object fills AuthFailureError's id, version and key in that order, the second
        // GameData field is expected empty, and the other top-level string is the third.
        assertEquals(GameData(AuthFailureError("game-1", 3, "k1"), "", "bs-key"), decryptJwe(token, key))
    }

    @Test(expected = AEADBadTagException::class)
    fun changedHeaderIsRejected() {
        val token = jwe("""{"appid":{"id":"game-1","version":3,"key":"k1"},"bugsnag":"bs-key"}""")
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val otherHeader = encoder.encodeToString("""{"alg":"dir","enc":"A256GCM"}""".toByteArray())

        // Everything from the first dot on is kept, so only the header differs; the tag was
        // computed over the old header, so decryption throws AEADBadTagException.
        decryptJwe(otherHeader + token.substring(token.indexOf('.')), key)
    }
}
