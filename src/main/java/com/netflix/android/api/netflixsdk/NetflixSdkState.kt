package com.netflix.android.api.netflixsdk

/**
 * The user state sent with onUserStateChange: the profile now in use and the one before it.
 */
class NetflixSdkState(
    @JvmField var currentProfile: NetflixProfile?,
    @JvmField var previousProfile: NetflixProfile?
)
