/*
 * Passes the agent's profiles to the callback with the valueOf status once the GameUserManager
 * agent is ready. On onFailed, it logs under the "SdkAuthRepository" tag and calls back with
 * dumpSession and an empty list.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.android.app.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

internal class GetProfilesListListener(
    private val callback: (Status, List<UserProfile>) -> Unit,
) : AgentReadyListener<GameUserManager> {
    override fun onReady(agent: GameUserManager) {
        val profiles =
            agent.getAllProfiles()?.toList().orEmpty()
        callback(NetworkError.valueOf, profiles)
    }

    override fun onFailed() {
        com.netflix.mediaclient.NetworkError.AuthFailureError("SdkAuthRepository", "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed")
        callback(NetworkError.dumpSession, emptyList())
    }
}
