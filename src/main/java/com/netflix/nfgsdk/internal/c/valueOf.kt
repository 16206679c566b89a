/*
 * Produces an RSA-encrypted, encoded form of a string obtained from the Android context.
 * AuthFailureError fetches the value through canSendEvent.JSONException and hands it to encrypt,
 * which builds the public key and cipher from strings returned by decipher and then encodes the
 * ciphertext with AuthFailureError.JSONException. decipher depends on the four key chars, which
 * the init block sets through initKeys before any call can run. decipher also uses a counter on
 * eventAdded as its loop index and locks eventAdded.valueOf while it does.
 */
package com.netflix.nfgsdk.internal.c

import android.content.Context
import com.d.e.eventAdded
import com.netflix.mediaclient.util.AuthFailureError
import com.netflix.mediaclient.util.canSendEvent
import java.math.BigInteger
import java.security.KeyFactory
import java.security.spec.RSAPublicKeySpec
import javax.crypto.Cipher

object valueOf {

    /**
     * These four 16-bit key chars are read only by decipher: each round mixes keyC and keyA into
     * the second char of a pair, and keyB and keyD into the first.
     */
    private var keyA: Char = 0.toChar()
    private var keyB: Char = 0.toChar()
    private var keyC: Char = 0.toChar()
    private var keyD: Char = 0.toChar()

    init {
        initKeys()
    }

    @JvmStatic
    fun AuthFailureError(context: Context): String? {
        return canSendEvent.JSONException(context, "", null)?.let { encrypt(it) }
    }

    // RSA-encrypts the input with an embedded public key (hex modulus and exponent) and encodes the result.
    private fun encrypt(input: String): String {

        val modulusBigInt: BigInteger = BigInteger(decipher("", 512).intern(), 16)
        val publicExponentBigInt = BigInteger(decipher("", 6).intern(), 16)

        val keyFactory = KeyFactory.getInstance(decipher("", 3).intern())
        val rsaPublicKeySpec = RSAPublicKeySpec(modulusBigInt, publicExponentBigInt)
        val publicKey = keyFactory.generatePublic(rsaPublicKeySpec)

        val cipher = Cipher.getInstance(decipher("", 20).intern())
        cipher.init(Cipher.ENCRYPT_MODE, publicKey)

        // doFinal encrypts the UTF-8 bytes as a single block, so the input must fit within one RSA
        // block or doFinal throws.
        return AuthFailureError.JSONException(cipher.doFinal(input.toByteArray().inputStream().readBytes()))
    }

    // Decodes an obfuscated string by running a TEA-style decryption over pairs of chars.
    private fun decipher(text: String?, length: Int): String {
        val cipherChars = text?.toCharArray()
        var interm1 : CharArray
        val cipherBuf = CharArray(2)
        var magic = 0x9e37.toChar()
        val numRounds = 16
        var sum: Char
        var i: Int
        var j: Int
        // The lock guards eventAdded.NetworkError, the shared loop index; without it, concurrent
        // callers would advance the same counter and skip or repeat pairs.
        synchronized(eventAdded.valueOf) {
            interm1 = CharArray(cipherChars!!.size)
            eventAdded.NetworkError = 0
            // Chars are handled two at a time, so an odd-length input makes cipherChars[i] read
            // past the end.
            while (eventAdded.NetworkError < cipherChars!!.size) {
                cipherBuf[0] = cipherChars[eventAdded.NetworkError]
                i = eventAdded.NetworkError + 1
                cipherBuf[1] = cipherChars[i]
                // sum starts at magic times 16, truncated to 16 bits by toChar, and drops by magic
                // after each of the 16 rounds.
                sum = (magic.toInt() * numRounds).toChar()

                j = 0
                while (j < numRounds) {
                    cipherBuf[1] = cipherBuf[1].minus(((cipherBuf[0].toInt().plus(sum.toInt())).xor(cipherBuf[0].toInt().shl(4).plus(keyC.toInt())).xor(cipherBuf[0].toInt().ushr(5).plus(keyA.toInt()))))
                    cipherBuf[0] = cipherBuf[0].minus(((cipherBuf[1].toInt().plus(sum.toInt())).xor(cipherBuf[1].toInt().shl(4).plus(keyB.toInt())).xor(cipherBuf[1].toInt().ushr(5).plus(keyD.toInt()))))
                    sum = sum.minus(magic.toInt())
                    j++
                }
                interm1[eventAdded.NetworkError] = cipherBuf[0]
                interm1[eventAdded.NetworkError + 1] = cipherBuf[1]
                j = 2
                eventAdded.NetworkError += j
            }

            // Only the first length chars are returned, so length must not exceed the input size.
            return String(interm1, 0, length)
        }

    }

    /**
     * Runs from init, so the keys are set before decipher first reads them.
     */
    private fun initKeys() {
        keyA = 0xcc70.toChar()
        keyB = 0xf94d.toChar()
        keyC = 0xc70d.toChar()
        keyD = 0xc042.toChar()

    }

}
