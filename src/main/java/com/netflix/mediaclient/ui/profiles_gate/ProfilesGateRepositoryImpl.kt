package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Each call waits for the GameUserManager agent and answers only through the callback it was
 * given.
 */
class ProfilesGateRepositoryImpl : ProfilesGateRepository {
    companion object {
        const val TAG = "ProfilesGateRepository"
    }

    override fun getProfilesList(onResponse: (Status, List<UserProfile>) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java, GetProfilesListAgentListener(onResponse))
    }

    override fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?, String?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java, SelectProfileAgentListener(profileGuid, pin, onResponse))
    }

    override fun refreshProfiles(onResponse: (Status) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java, RefreshProfilesAgentListener(onResponse))
    }

    override fun logout(onResponse: (Status, String?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java, LogoutAgentListener(onResponse))
    }
}
