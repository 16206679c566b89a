package com.netflix.android.api.netflixsdk

import android.content.Context
import com.netflix.android.api.common.NetflixSdkComponents
import com.netflix.nfgsdk.internal.ServerError

/**
 * Builds the SDK's components once per process: the game's bridge and the SDK's own activities
 * ask for them again, and a second build would replace the running platform.
 */
object NetflixSdkProvider {
    private var components: NetflixSdkComponents? = null

    @JvmStatic
    @Synchronized
    fun createNetflixSdkComponentProvider(context: Context): NetflixSdkComponents =
        components ?: ServerError(context.applicationContext).also { components = it }
}
