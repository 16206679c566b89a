/*
 * Waits for a GameUserManager agent, then sends the profile id and pin to it with a callback that
 * wraps onResult; if the agent fails to become ready, onResult gets a failure status and a null
 * profile instead.
 */
package com.netflix.mediaclient.ui.profiles_gate.pin

import com.netflix.mediaclient.NetworkError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

class ProfilePinSelectProfileListener(
        private val profileId: String,
        private val pin: String,
        private val onResult: (Status, UserProfile?) -> Unit
) : AgentReadyListener<GameUserManager> {
    override fun onReady(agent: GameUserManager) {
        // The callback receives the agent as well as onResult.
        agent.NetworkError(profileId, pin, ProfilePinOnReadyCallback(onResult, agent))
    }

    override fun onFailed() {
        NetworkError.AuthFailureError("ProfilePinRepository", "selectProfile NetflixPlatformProvider registerAgentReadyListener failed")
        onResult.invoke(com.netflix.mediaclient.android.app.NetworkError.dumpSession, null)
    }
}
