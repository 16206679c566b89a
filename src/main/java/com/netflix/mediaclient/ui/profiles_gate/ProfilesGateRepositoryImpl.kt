/*
 * Each operation registers a fresh AgentReadyListener for GameUserManager with
 * NetflixPlatformProvider and answers through the caller's onResponse lambda, not a return value.
 * When the agent is ready, its method is called. When it fails, onResponse gets
 * NGP_PLATFORM_NOT_CREATED with an empty or null payload. The class keeps no state between calls.
 */
package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.NetflixPlatformProvider
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class ProfilesGateRepositoryImpl : ProfilesGateRepository {
    companion object {
        /**
         * Passed as the first argument to AuthFailureError in the onFailed paths.
         */
        const val TAG = "ProfilesGateRepository"
    }

    override fun getProfilesList(onResponse: (Status, List<UserProfile>) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onReady(agent: GameUserManager) {
                    val profiles = agent.allProfiles
                    // allProfiles may be null, so the null-safe toList plus orEmpty means SUCCESS
                    // always comes with a non-null list; a null agent result reaches the caller as
                    // an empty list.
                    onResponse(NetworkError.SUCCESS, profiles?.toList().orEmpty())
                }

                override fun onFailed() {
                    com.netflix.mediaclient.NetworkError.AuthFailureError(TAG, "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed")
                    onResponse(NetworkError.NGP_PLATFORM_NOT_CREATED, listOf())
                }
            })
    }

    override fun selectProfile(profileGuid: String?, pin: String, onResponse: (Status, UserProfile?, String?) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onReady(agent: GameUserManager) {
                    // On this path onResponse is not called here; it is handed to
                    // SelectProfileAuthFailureCallback together with the agent, so that callback
                    // decides the reply.
                    agent.JSONException(profileGuid, pin, SelectProfileAuthFailureCallback(onResponse, agent))
                }

                override fun onFailed() {
                    com.netflix.mediaclient.NetworkError.AuthFailureError(TAG, "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed")
                    // On failure the caller gets a null profile and a null string.
                    onResponse(NetworkError.NGP_PLATFORM_NOT_CREATED, null, null)
                }
            })
    }

    override fun refreshProfiles(onResponse: (Status) -> Unit) {
        NetflixPlatformProvider.registerAgentReadyListener(
            GameUserManager::class.java,
            object : AgentReadyListener<GameUserManager> {
                override fun onReady(agent: GameUserManager) {
                    // As with selectProfile, the reply on the ready path comes from
                    // RefreshAuthFailureCallback, which wraps onResponse.
                    agent.JSONException(RefreshAuthFailureCallback(onResponse))
                }

                override fun onFailed() {
                    com.netflix.mediaclient.NetworkError.AuthFailureError(TAG, "refreshProfiles NetflixPlatformProvider registerAgentReadyListener failed")
                    onResponse(NetworkError.NGP_PLATFORM_NOT_CREATED)
                }
            })
    }

    override fun logout(onResponse: (Status, String?) -> Unit) {
        // Unlike the other operations, both the ready and the failed handling live in
        // LogoutAgentListener, which receives onResponse.
        NetflixPlatformProvider.registerAgentReadyListener(GameUserManager::class.java, LogoutAgentListener(onResponse))
    }
}
