package com.netflix.nfgsdk.internal.d.b

import android.content.Context
import com.netflix.mediaclient.util.JSONException
import com.netflix.mediaclient.util.removeExclusiveContext
import com.netflix.mediaclient.util.SecurePrefs
import java.security.SecureRandom

/**
 * Provides a strong encryption key to SQLCipher.
 * @property context The application context.
 * @property keyName The unique name for the encryption key in storage to prevent collisions.
 */
internal class DatabaseKeyProvider(private val context: Context, private val keyName: String) {

    /**
     * The secure store that holds the key, made lazily on first use.
     */
    private val storage by lazy { SecurePrefs(context) }

    /**
     * Returns whether or not there exists a valid stored encryption key.
     */
    fun hasValidKey() = removeExclusiveContext.NetworkError(getStoredKey())

    /**
     * Returns the stored encryption key for SQLCipher if one exists,
     * and otherwise creates one, stores it, and returns it.
     * @return The encryption key for SQlCipher.
     */
    fun getKey(): CharArray {
        // Check if we have a valid key.
        val storedRead = runCatching { storage.JSONException(keyName) }
        val storedKey = storedRead.getOrNull()
        // A stored key is reused only if it passes the same check hasValidKey uses; a missing or
        // failing key leads to a new one.
        if (storedKey != null && removeExclusiveContext.NetworkError(storedKey)) {
            return storedKey.toCharArray()
        }

        // We do not have a valid key, so let's make one.

        // Generate a strong encryption key:
        val keyBytes = ByteArray(32)
        // 32 random bytes make a 256-bit key. getInstanceStrong may block while it gathers
        // entropy.
        SecureRandom.getInstanceStrong().nextBytes(keyBytes)
        val keyString = JSONException.JSONException(keyBytes)

        // Save the key in storage, unless the read failed: a key the store still holds is not
        // overwritten, so its database opens again once the store reads.
        if (storedRead.isSuccess) runCatching { storage.NetworkError(keyName, keyString) }

        return keyString.toCharArray()
    }

    /**
     * Gets the encryption key from storage if it exists.
     * @return The encryption key or null if it is not found.
     */
    private fun getStoredKey(): String? = runCatching { storage.JSONException(keyName) }.getOrNull()
}
