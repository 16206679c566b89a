/*
 * Starts a profile refresh on the GameUserManager agent once the agent is ready, and reports only
 * a status. In onReady the status comes later through RefreshAuthFailureCallback. In onFailed the
 * listener logs the failure and reports ParseError.reportOnStartSession directly.
 */
package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager

/**
 * Listener that refreshes profiles once the user agent is ready.
 */
internal class RefreshProfilesAgentListener(
    private val onResult: (Status) -> Unit,
) : AgentReadyListener<GameUserManager> {

    override fun onReady(agent: GameUserManager) {
        agent.JSONException(
            RefreshAuthFailureCallback(onResult)
        )
    }

    override fun onFailed() {
        Log.NoConnectionError(
            "ProfilesGateRepository",
            "refreshProfiles NetflixPlatformProvider registerAgentReadyListener failed"
        )
        onResult(ParseError.reportOnStartSession)
    }
}
