/*
 * Shares ViewOutlineProvider instances through a string-keyed cache, so views with equal outline
 * settings reuse one provider, and installs them on views with outline clipping.
 */
package com.netflix.mediaclient.b

import android.view.View
import android.view.ViewOutlineProvider

object NetworkError {

    // Outline providers are shared between views, keyed by their configuration
    private val outlineProviders: MutableMap<String, ViewOutlineProvider> = mutableMapOf()

    /**
     * Unset arguments print as null, so a radius of 8 gives the key 8|false|null.
     */
    private fun outlineKey(radius: Int? = null, clip: Boolean? = null, flag: Boolean? = null): String =
        "$radius|$clip|$flag"

    @JvmStatic
    fun View.applyOutline(radius: Int) {
        val provider = if (radius > 0) {
            val key = outlineKey(radius, false)
            outlineProviders.getOrPut(key) { RadiusOutlineProvider(false, radius, false) }
        } else null
        // A radius of zero or less sets a null provider and leaves clipToOutline unchanged.
        if (provider != null) clipToOutline = true
        outlineProvider = provider
    }

    @JvmStatic
    fun View.applyDefaultOutline() {
        outlineProvider = outlineProviders.getOrPut(outlineKey(flag = true)) {
            DefaultOutlineProvider()
        }
        clipToOutline = true
    }
}
