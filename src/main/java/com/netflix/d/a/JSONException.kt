package com.netflix.d.a

import android.content.Context
import com.netflix.d.e.AuthFailureError
import com.netflix.mediaclient.service.NetflixPlatform
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.util.VolleyError
import com.netflix.nfgsdk.internal.GameAppContext

/**
 * Holds the application context and logger, and lazily creates the platform
 * and the object built by [AuthFailureError].
 */
internal class JSONException(context: Context) {

    // Lazy to avoid method call in constructor
    private val result by lazy {
        AuthFailureError.NetworkError(appContext, parseError, platform.ParseError())
    }

    private val platform by lazy {
        NetflixPlatformProvider.createNetflixPlatform(gameAppContext)
    }

    private val parseError =
        com.netflix.d.ParseError()
    private val appContext = context.applicationContext
    private val gameAppContext =
        GameAppContext(appContext, VolleyError.JSONException())

    fun NoConnectionError(): com.netflix.d.e.JSONException = result

    fun ParseError(): NetflixPlatform = platform
}
