package com.netflix.mediaclient.util.l10n

import java.util.Locale

/**
 * The locale the SDK's screens use for the player.
 */
class UserLocale(private val locale: Locale?) {
    /** The locale, or null when there is none. */
    fun JSONException(): Locale? = locale

    /** The region (country code such as "US"), or null. */
    fun NoConnectionError(): String? = locale?.country?.takeIf { it.isNotEmpty() }

    /** The language tag such as "en-US", "" when there is no locale. */
    fun AuthFailureError(): String = locale?.toLanguageTag() ?: ""
}
