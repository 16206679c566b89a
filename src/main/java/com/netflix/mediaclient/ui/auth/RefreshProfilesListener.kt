/*
 * Once the GameUserManager agent is ready, the status-only callback is wrapped in a
 * RefreshProfilesOnReady and given to the agent's NetworkError. On onFailed, the failure is logged
 * under "SdkAuthRepository" and the callback gets the dumpSession status directly.
 */
package com.netflix.mediaclient.ui.auth

import com.netflix.mediaclient.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager

internal class RefreshProfilesListener(
    private val callback: (Status) -> Unit,
) : AgentReadyListener<GameUserManager> {
    override fun onReady(agent: GameUserManager) {
        agent.NetworkError(RefreshProfilesOnReady(callback))
    }

    override fun onFailed() {
        NetworkError.AuthFailureError("SdkAuthRepository", "refreshProfiles NetflixPlatformProvider registerAgentReadyListener failed")
        callback(com.netflix.mediaclient.android.app.NetworkError.dumpSession)
    }
}
