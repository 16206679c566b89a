/*
 * Decrypts a dot-separated JWE with AES-GCM, using the given key directly, and parses the
 * plaintext JSON into GameData; the encrypted_key part is never read.
 */
package com.netflix.nfgsdk.internal.c

import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec

import okio.ByteString.Companion.decodeBase64

import org.json.JSONObject

// JWE format: header.encrypted_key.initialization_vector.cipherText.authentication_tag
internal fun decryptJwe(encryptedJWT: String, secret: Key): GameData {
    val jweParts = encryptedJWT.split(".")
    // Parts after the fifth are ignored.
    if (jweParts.size < 5) throw IllegalArgumentException("JWE encrypted key is malformed")

    val base64DecodingErrorMsg =
        "JWE encrypted part could not be decoded. JWE key is malformed."
    // The header stays in its encoded text form because those bytes are fed to the cipher as
    // additional authenticated data.
    val header = jweParts[0].toByteArray()
    val iv = jweParts[2].decodeBase64()?.toByteArray() ?: throw IllegalArgumentException(
        base64DecodingErrorMsg
    )
    val cipher = jweParts[3].decodeBase64()?.toByteArray() ?: throw IllegalArgumentException(
        base64DecodingErrorMsg
    )
    val tag = jweParts[4].decodeBase64()?.toByteArray() ?: throw IllegalArgumentException(
        base64DecodingErrorMsg
    )

    val cipher1 = Cipher.getInstance("AES/GCM/NoPadding")
    val gcmParameterSpec = GCMParameterSpec(128, iv)
    cipher1.init(Cipher.DECRYPT_MODE, secret, gcmParameterSpec)
    cipher1.updateAAD(header)
    // The tag is appended to the ciphertext because the JCE GCM cipher expects it at the end; a
    // mismatched tag makes doFinal throw AEADBadTagException.
    return JSONObject(
        cipher1
            .doFinal(cipher + tag)
            .decodeToString()
    ).let { GameData.fromJson(it) }
}
