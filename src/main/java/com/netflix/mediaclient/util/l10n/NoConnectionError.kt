package com.netflix.mediaclient.util.l10n

import android.content.Context
import android.content.res.Configuration
import java.util.Locale

/**
 * The app's locale: the one the device is set to. [NoConnectionError] gives it to a configuration.
 */
class NoConnectionError(private val context: Context) {

    /** The player's locale: the device's first locale. */
    fun NoConnectionError(): UserLocale = UserLocale(context.resources.configuration.locales[0])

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
