package com.netflix.android.api.netflixsdk

/**
 * The game's text locale in three parts; any part may be null.
 */
class Locale(
    @JvmField var language: String? = null,
    @JvmField var country: String? = null,
    @JvmField var variant: String? = null
)
