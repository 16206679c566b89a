package com.netflix.mediaclient.util

import android.content.Context
import android.net.Uri
import android.webkit.WebSettings
import com.netflix.mediaclient.service.deviceauth.ParseError
import com.netflix.mediaclient.service.logging.values
import com.netflix.msl.client.j.AuthFailureError
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

object WebViewUtils {
    /**
     * Sets common WebSettings options intended to lock down a WebView.
     */
    @JvmStatic
    fun setUpWebSettings(settings: WebSettings) {
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.allowFileAccess = false
        settings.allowUniversalAccessFromFileURLs = false
        settings.javaScriptCanOpenWindowsAutomatically = false
        // With multiple windows off, requests to open a new window load in this same WebView.
        settings.setSupportMultipleWindows(false)
        settings.allowContentAccess = false
        settings.saveFormData = false
        settings.savePassword = false
    }
    /**
     * Returns the url formed by taking the given url and optionally appending a netflixsource
     * parameter whose value is "android" (as appropriate), an inapp parameter (as appropriate),
     * a nftoken parameter (after unescaping it (as appropriate)) and an esn parameter (as appropriate).
     *
     * @param url the url for which an nftoken argument should be appended
     * @param nftoken the token to use for auto login
     * @param esn the esn to use for this browser request, ex. NFANDROID1-PR-XXX
     * @param inApp whether it was triggered from the app
     * @param netflixSource whether the netflixsource query parameter and its value is "android"
     * should be included
     * @return the formed url
     */
    @JvmStatic
    fun buildUrl(
        url: String,
        nftoken: String? = null,
        esn: String? = null,
        inApp: Boolean = false,
        netflixSource: Boolean = true
    ): String {
        // The parameters are appended in a fixed order (netflixsource, inapp, nftoken, esn),
        // giving a query like "?netflixsource=android&inapp=true&nftoken=...".
        val buildUpon = Uri.parse(url).buildUpon()
        try {
            if (netflixSource) {
                buildUpon.appendQueryParameter("netflixsource", "android")
            }
            if (inApp) {
                buildUpon.appendQueryParameter("inapp", "true")
            }
            // The token is decoded first because appendQueryParameter encodes it again. This keeps
            // an already escaped token from being escaped twice: "a%2Bb" decodes to "a+b" and goes
            // out as "a%2Bb". A malformed % escape throws IllegalArgumentException, which this
            // catch does not handle.
            if (nftoken != null) {
                buildUpon.appendQueryParameter("nftoken", URLDecoder.decode(nftoken, "UTF-8"))
            }
            if (esn != null) {
                buildUpon.appendQueryParameter("esn", esn)
            }
        } catch (e: UnsupportedEncodingException) {
            // UTF-8 is always supported, so decode never raises this here.
            values.AuthFailureError(Throwable("should not happen", e))
        }
        return buildUpon.build().toString()
    }
    fun accountLiteUrl(context: Context): String {
        val sb = StringBuilder()
        sb.append(
            when (AuthFailureError.selectEdgeStack(context)) {
                ParseError.INT, ParseError.TEST -> {
                    "https://develop.test.web.streaming.example"
                }
                ParseError.STAGING -> "https://develop.staging.web.streaming.example"
                else -> "https://www.streaming.example"
            }
        )
        // The result is the chosen host followed by "/youraccountlite".
        sb.append('/')
        sb.append("youraccountlite")
        return sb.toString()
    }
}
