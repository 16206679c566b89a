/*
 * Supports the game SDK in two ways. withProfile builds a NetflixSdkState from the user agent's
 * current profile, including a locale split out of the app language. logDeepLink records an
 * intent's deep link with the logger. For the deep link, the URI text gets a "source" parameter
 * appended through appendSource. That source is taken from the parsed Request when it has one,
 * otherwise from the URI's first "source" query value via sourceParams.
 */
package com.netflix.nfgsdk.internal

import android.content.Intent
import android.net.Uri
import com.netflix.android.api.netflixsdk.NetflixProfile
import com.netflix.android.api.netflixsdk.NetflixSdkState
import com.netflix.cl.Logger
import com.netflix.cl.model.context.DeepLinkInput
import com.netflix.cl.model.context.DeepLinkSharedContext
import com.netflix.mediaclient.Log
import com.netflix.mediaclient.service.user.UserAgent
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile
import com.netflix.mediaclient.util.Request
import com.netflix.mediaclient.util.removeIfExclusiveContext
import java.util.regex.Pattern

object NfgSdkHelper {

    /**
     * Throws NullPointerException when currentState is null, even though the parameter is
     * nullable, and when the current profile has no ucid, which the game gets as its player id.
     * The new profile stays null when the user agent has no current profile.
     */
    fun withProfile(netflixUserAgent: UserAgent, currentState: NetflixSdkState?): NetflixSdkState {
        val userProfile: UserProfile? = netflixUserAgent.currentProfile
        var netflixProfile: NetflixProfile? = null

        if (userProfile != null) {
            if (Log.JSONException()) {
                Log.AuthFailureError("nf_nfgSdk",
                    "Current user profile: %s", userProfile)
            }
            val gamerId: String? = userProfile.gamerProfileId
            val loggingId: String? = userProfile.loggingId
            val token: String? = userProfile.gamerAccessToken
            val countryId: String? = userProfile.ucid

            // langCountry could be in one of the cases:
            // 1: language 2: language-country 3: language-country-variant

            val langCountry = netflixUserAgent.currentAppLanguage
            if (Log.JSONException()) {
                Log.AuthFailureError("nf_nfgSdk", "getLocale:: langCountry: %s", langCountry);
            }

            var locLanguage: String? = null
            var locCountry: String? = null
            var locVariant: String? = null

            if (langCountry != null) {
                // Splitting on "-" yields up to three parts. "en" sets only the language, "pt-BR"
                // sets language and country, and "en-US-POSIX" also sets the variant. Four or more
                // parts leave all three null.
                val langCountryArr = Pattern.compile("-").split(langCountry);
                if (langCountryArr.size == 1) {
                    locLanguage = langCountryArr[0];
                } else if (langCountryArr.size == 2) {
                    locLanguage = langCountryArr[0];
                    locCountry = langCountryArr[1];
                } else if (langCountryArr.size == 3) {
                    locLanguage = langCountryArr[0];
                    locCountry = langCountryArr[1];
                    locVariant = langCountryArr[2];
                }
            }

            //Append Hant/Hans to language codes only for zh and yue languages
            if(locLanguage?.equals("zh", ignoreCase = true) == true
                    || locLanguage?.equals("yue", ignoreCase = true) == true) {
                // Upper-casing the country before the lookup lets lower-case input such as "hk"
                // still match the list.
                locCountry = locCountry?.uppercase(java.util.Locale.getDefault())
                //Country codes map to either traditional or simplified Chinese, depending on what part of the world they are located...otherwise, default to simplified Chinese
                if(locCountry in arrayOf(
                                "TW", "VN", "HK", "MO", "US", "BN", "AU", "ID")) {
                    //Traditional Chinese
                    locLanguage = locLanguage + "-Hant"
                    if (Log.JSONException()) {
                        Log.NetworkError("nf_nfgSdk", "getLocale:: adding: Hant");
                    }
                } else {
                    //Simplified Chinese - Default
                    locLanguage = locLanguage + "-Hans"
                    if (Log.JSONException()) {
                        Log.NetworkError("nf_nfgSdk", "getLocale:: adding: Hans");
                    }
                }
            }

            val locale: com.netflix.android.api.netflixsdk.Locale = com.netflix.android.api.netflixsdk.Locale(
                    locLanguage,
                    locCountry,
                    locVariant
            )

            // gamerId, loggingId and token go in even when null; only the ucid is forced non-null.
            netflixProfile = com.netflix.android.api.netflixsdk.NetflixProfile(
                    gamerId,
                    loggingId,
                    token,
                    countryId!!,
                    locale
            )

            if (Log.JSONException()) {
                Log.AuthFailureError("nf_nfgSdk", "Returned Netflix user profile: %s",
                    netflixProfile)
            }
        }
        // The profile built above goes first, and currentState's own currentProfile goes second,
        // so the earlier state's profile is carried into the new state.
        return com.netflix.android.api.netflixsdk.NetflixSdkState(netflixProfile,
            currentState!!.currentProfile)
    }

    /**
     * Appends "source=value" only when removeIfExclusiveContext.NoConnectionError accepts the
     * value. With a URI, a separator comes first: "?" when
     * removeIfExclusiveContext.AuthFailureError holds for the URI's query, "&" otherwise. Without
     * a URI nothing precedes it, so a builder that started empty ends up holding just
     * "source=value".
     */
    private fun appendSource(
        sb: java.lang.StringBuilder,
        uri: Uri?,
        value: String
    ) {
        if (removeIfExclusiveContext.NoConnectionError(value)) {
            if (uri != null) {
                sb.run {
                    append(
                        when (removeIfExclusiveContext.AuthFailureError(uri.query)) {
                            true -> "?"
                            false -> "&"
                        }
                    )
                }
            }
            sb.run {
                append("source")
                append("=")
                append(value)
            }
        }
    }

    fun logDeepLink(contentIntent: Intent?) {
        if (contentIntent == null) {
            return
        }
        val request: Request? = Request.fromIntent(contentIntent)
        val uri: Uri? = contentIntent.data

        // The builder starts from the full URI text, or empty when the intent carries no data.
        val sb: StringBuilder = if (uri != null) {
            java.lang.StringBuilder(uri.toString())
        } else {
            java.lang.StringBuilder()
        }
        // Request.source is preferred. The URI's first "source" query value is used only when
        // there is no request or its source is rejected. With neither, the URI is logged
        // unchanged.
        if (request != null && removeIfExclusiveContext.NoConnectionError(request.source)) {
            appendSource(sb, uri, request.source!!)
        } else {
            sourceParams(uri)?.run {
                // The size check guards index 0, because sourceParams can return an empty list
                // when the parameter is absent.
                if (size > 0) {
                    get(index = 0)?.let { appendSource(sb, uri, it) }
                }
            }
        }

        val urlString = sb.toString()
        // An intent without a URI can still be logged here, as "source=value" alone, when a source
        // was found.
        if (removeIfExclusiveContext.NoConnectionError(urlString)) {
            Log.AuthFailureError("nf_nfgSdk_deep_link", "deeplink logging %s", urlString)
            Logger.addContext(DeepLinkInput(urlString, 1.0))
        }

        // This runs independently of the check above, so a request's uuid is recorded even when no
        // URL string was logged.
        if (request != null) {
            Logger.addContext(DeepLinkSharedContext(request.uuid))
        }
    }

    /**
     * Returns null for a null URI or when getQueryParameters throws, which Android's Uri does for
     * non-hierarchical URIs such as "mailto:" ones. Otherwise it returns the list of "source"
     * values, which may be empty.
     */
    private fun sourceParams(uri: Uri?): List<String>? {
        if (uri == null) return null
        var sp: List<String>? = null
        try {
            sp = uri.getQueryParameters("source")
        } catch (ex: Throwable) {
            Log.NoConnectionError("nf_nfgSdk_deep_link", ex, "error retrieving source from deeplink uri");
        }
        return sp
    }
}
