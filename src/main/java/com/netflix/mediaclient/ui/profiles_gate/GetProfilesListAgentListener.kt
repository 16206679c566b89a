/*
 * Turns an agent-ready callback into one result callback that carries a status and a list of
 * profiles. When the GameUserManager agent is ready, it reads all profiles and reports them. When
 * the agent fails, it logs the failure and reports an empty list.
 */
package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Listener that fetches the current profile list once the user agent is ready.
 */
internal class GetProfilesListAgentListener(
    private val onResult: (Status, List<UserProfile>) -> Unit,
) : AgentReadyListener<GameUserManager> {

    override fun onReady(agent: GameUserManager) {
        val result = agent.getAllProfiles()
        // A null result from getAllProfiles becomes an empty list, so callers always get a
        // non-null list.
        onResult(ParseError.ParseError, result?.toList().orEmpty())
    }

    override fun onFailed() {
        Log.NoConnectionError(
            "ProfilesGateRepository",
            "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed"
        )
        onResult(ParseError.reportOnStartSession, emptyList())
    }
}
