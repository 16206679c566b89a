package com.netflix.mediaclient.ui.auth.login.phone

import java.util.Locale

/**
 * Where the flag image of a country is.
 */
object CountryFlagUtils {
    /** The app asset of the country's flag: flags/us.png for "US". */
    fun getCountryFlagAssetUrl(countryCode: String): String =
        "file:///android_asset/flags/" + countryCode.lowercase(Locale.ROOT) + ".png"
}
