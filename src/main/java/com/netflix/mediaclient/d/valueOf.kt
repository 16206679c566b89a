package com.netflix.mediaclient.d

import android.content.Context
import java.util.Locale

/**
 * The app's language: the locale the screens and the user agent use (the device's), and the extra
 * languages the SDK config turns on, kept until the player signs out.
 */
class valueOf private constructor(private val context: Context) {

    /** One locale, as a language tag for the backend and as a [Locale] for the screens. */
    class AppLocale(private val locale: Locale) {
        fun JSONException(): String = locale.toLanguageTag()

        fun valueOf(): Locale = locale
    }

    private val prefs get() = context.getSharedPreferences("nf_app_language", Context.MODE_PRIVATE)

    fun JSONException(): AppLocale = AppLocale(context.resources.configuration.locales[0])

    /** Keeps the extra languages the config enables. */
    fun values(languages: Set<String>) {
        prefs.edit().putStringSet("enabled_languages", languages).apply()
    }

    /** Forgets the extra languages (sign-out). */
    fun valueOf() {
        prefs.edit().remove("enabled_languages").apply()
    }

    companion object {
        @JvmStatic
        fun JSONException(context: Context): valueOf = valueOf(context.applicationContext ?: context)
    }
}
