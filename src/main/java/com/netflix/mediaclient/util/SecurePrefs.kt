package com.netflix.mediaclient.util

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class SecurePrefs(private val context: Context) {

    /**
     * The keystore key and the file are created lazily on first access. getOrCreate reuses an
     * existing key.
     */
    private val preferences: SharedPreferences by lazy {
        val masterKeyAlias = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)

        // Renaming this file orphans the stored data. SIV encrypts keys deterministically so
        // lookups still match.
        EncryptedSharedPreferences.create(
            "nfgsdk_encrypted_shared_prefs",
            masterKeyAlias,
            context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    }

    /** Stores the value under the key; callers read it back with JSONException(key). */
    fun NetworkError(key: String, value: String) {
        preferences.edit().putString(key, value).apply()
    }

    /** The value stored under the key, or null when there is none. */
    fun JSONException(key: String): String? = preferences.getString(key, null)
}
