package com.netflix.mediaclient.util.l10n

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The app's locale: the profile's language, or the one the device is set to. [NoConnectionError] gives it to a configuration.
 */
class NoConnectionError(private val context: Context) {

    private val prefs get() = context.getSharedPreferences("nf_user_locale", Context.MODE_PRIVATE)

    /** The player's locale: the profile's language once one is set, else the device's first locale. */
    fun NoConnectionError(): UserLocale = UserLocale(
        prefs.getString("profile_language", null)?.let { Locale.forLanguageTag(it) }
            ?: context.resources.configuration.locales[0])

    /** Sets the profile's primary language (a language tag); null goes back to the device's. */
    fun NetworkError(languageTag: String?) {
        prefs.edit().putString("profile_language", languageTag).apply()
    }

    companion object {
        /** The configuration with [locale] set; unchanged when [locale] is null. */
        @JvmStatic
        fun NoConnectionError(configuration: Configuration, locale: Locale?): Configuration {
            if (locale != null) {
                configuration.setLocale(locale)
            }
            return configuration
        }
    }
}
