/*
 * Selects a profile, with an optional PIN, once the GameUserManager agent is ready, and reports a
 * status, an optional profile and an optional string. The profile id and pin are kept from
 * construction until onReady passes them to the agent, along with a callback that also gets the
 * agent.
 */
package com.netflix.mediaclient.ui.profiles_gate

import com.netflix.mediaclient.Log
import com.netflix.mediaclient.android.app.ParseError
import com.netflix.mediaclient.android.app.Status
import com.netflix.mediaclient.service.AgentReadyListener
import com.netflix.mediaclient.service.user.GameUserManager
import com.netflix.mediaclient.servicemgr.interface_.user.UserProfile

/**
 * Listener that selects a profile once the user agent is ready.
 */
internal class SelectProfileAgentListener(
    private val profileId: String?,
    private val pin: String?,
    private val onResult: (Status, UserProfile?, String?) -> Unit,
) : AgentReadyListener<GameUserManager> {

    override fun onReady(agent: GameUserManager) {
        agent.JSONException(
            profileId,
            pin,
            SelectProfileAuthFailureCallback(onResult = onResult, userAgent = agent)
        )
    }

    override fun onFailed() {
        Log.NoConnectionError(
            "ProfilesGateRepository",
            "getProfilesList NetflixPlatformProvider registerAgentReadyListener failed"
        )
        // Both optional values are null on this path, so onResult must handle nulls.
        onResult(ParseError.reportOnStartSession, null, null)
    }
}
